package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A course sign-up (/api/SignupInfos/v1/pcOrApp-addSignupinfo answers the stored one): the student
 * (type 0) and, for a minor, the guardian (type 1).
 */
public class TrainingApplyBean implements Serializable {
    private String id;
    private String ordernNum;
    private String courseId;
    private int useState;
    private List<StudentInfosBean> studentInfos;

    public String getId() {
        return id;
    }

    public String getOrdernNum() {
        return ordernNum;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getUseState() {
        return useState;
    }

    public List<StudentInfosBean> getStudentInfos() {
        return studentInfos;
    }

    public static class StudentInfosBean implements Serializable {
        private int type;
        private String name;
        private int sex;
        private String birthday;
        private String photo;
        private String idCardNo;
        private String address;
        private String tel;
        private String remarks;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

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
