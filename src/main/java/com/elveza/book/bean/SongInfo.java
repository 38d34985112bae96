/*
 * Holds one chapter in a form that can travel between screens as a Parcelable, such as the
 * songInfos list TxtReadActivity reads from its intent. writeToParcel and the Parcel constructor
 * have to keep the same order: four strings, then the int. Reordering one without the other shifts
 * every value into the wrong field.
 */
package com.elveza.book.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One chapter of a book as the readers get it: its id, cover, file URL, title and plays. */
public class SongInfo implements Parcelable {
    private String songId;
    private String songCover;
    private String songUrl;
    private String songName;
    private int playCount;

    /**
     * Used when a chapter is built up through the setters.
     */
    public SongInfo() {
    }

    /**
     * The reads mirror writeToParcel field by field: id, cover, url, name, then play count.
     */
    protected SongInfo(Parcel in) {
        songId = in.readString();
        songCover = in.readString();
        songUrl = in.readString();
        songName = in.readString();
        playCount = in.readInt();
    }

    /**
     * Android needs this CREATOR field to rebuild the list in getParcelableArrayListExtra.
     */
    public static final Creator<SongInfo> CREATOR = new Creator<SongInfo>() {
        @Override
        public SongInfo createFromParcel(Parcel in) {
            return new SongInfo(in);
        }

        @Override
        public SongInfo[] newArray(int size) {
            return new SongInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(songId);
        dest.writeString(songCover);
        dest.writeString(songUrl);
        dest.writeString(songName);
        dest.writeInt(playCount);
    }

    /**
     * TxtReadActivity matches this against the intent's id to find the starting chapter.
     */
    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongCover(String songCover) {
        this.songCover = songCover;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }
}
