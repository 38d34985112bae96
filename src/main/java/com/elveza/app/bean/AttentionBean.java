package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of follows (/api/publics/v1/pcOrApp-getMyAttentList): my fans (attentType 2), the people
 * (0) or the venues (1) I follow.
 */
public class AttentionBean implements Serializable {
    public int total;
    public List<attention> datas;

    public static class attention implements Serializable {
        /** The fan, the followed user or the followed venue. */
        private String attenterId;
        private String nickName;
        private String icon;
        private int sex;
        private int worksNo;
        private int circleNo;
        /** 1 when I follow them. */
        private int isAttent;

        public String getAttenterId() {
            return attenterId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getIcon() {
            return icon;
        }

        public int getSex() {
            return sex;
        }

        public int getWorksNo() {
            return worksNo;
        }

        public int getCircleNo() {
            return circleNo;
        }

        public int getIsAttent() {
            return isAttent;
        }
    }
}
