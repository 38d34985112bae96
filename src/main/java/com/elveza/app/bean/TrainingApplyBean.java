/*
 * Holds only the nested student record; the outer class has no fields of its own. StudentInfosBean
 * is a plain mutable record with a getter and a setter for each field. The sign-up form can
 * therefore fill it step by step and, because it is Serializable, pass it on as one object to the
 * guardian form.
 */
package com.elveza.app.bean;

import java.io.Serializable;

/**
 * A course sign-up (/api/SignupInfos/v1/pcOrApp-addSignupinfo answers the stored one; the screens
 * only need that an answer came). A student is handed from the sign-up form to the guardian's.
 */
public class TrainingApplyBean implements Serializable {
    /**
     * Nothing here validates the values: empty or null strings and any sex number are stored as
     * given.
     */
    public static class StudentInfosBean implements Serializable {
        private String name;
        private int sex;
        private String birthday;
        private String photo;
        private String idCardNo;
        private String address;
        private String tel;
        private String remarks;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * sex is an int code, not text; this class neither checks nor maps it.
         */
        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }
}
