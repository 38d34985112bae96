// Stand-in for XDroidMvp's Codec (customised copy, can't be had): MD5 digest as lower-case hex.
package cn.droidlover.xdroidmvp.kit;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Codec {
    private Codec() {
    }

    public static class MD5 {
        private MD5() {
        }

        public static String getMessageDigest(byte[] buffer) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
                StringBuilder hex = new StringBuilder(digest.length * 2);
                for (byte b : digest) {
                    hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
                }
                return hex.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
