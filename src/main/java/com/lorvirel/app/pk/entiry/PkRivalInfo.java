/*
 * Serializable pairing of the player's own data with the matched rival's. PersonalData holds the
 * branch name, recruit name and photo id. PkRivalMessage holds the same for the rival, plus the PK
 * number and the isRobot flag as text. Both are non-static inner classes, so each needs a
 * PkRivalInfo to be created, and serializing one also writes that outer object. Both override
 * toString for logging.
 */
package com.lorvirel.app.pk.entiry;

import java.io.Serializable;

public class PkRivalInfo implements Serializable {
    private static final long serialVersionUID = -3760656755826445898L;
    private PersonalData personalData;
    private PkRivalMessage pkRivalMessage;

    public void setPersonalData(PersonalData personalData) {
        this.personalData = personalData;
    }

    public PersonalData getPersonalData() {
        return personalData;
    }

    public void setPkRivalMessage(PkRivalMessage pkRivalMessage) {
        this.pkRivalMessage = pkRivalMessage;
    }

    public PkRivalMessage getPkRivalMessage() {
        return pkRivalMessage;
    }

    public class PersonalData implements Serializable {
        private static final long serialVersionUID = -261653124067513955L;
        private String branchName;
        private String recruitName;
        private String photoId1;

        public String getPhotoId1() {
            return photoId1;
        }

        public void setPhotoId1(String photoId) {
            this.photoId1 = photoId;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public String getBranchName() {
            return branchName;
        }

        public void setRecruitName(String recruitName) {
            this.recruitName = recruitName;
        }

        public String getRecruitName() {
            return recruitName;
        }

        @Override
        public String toString() {
            // Each value is wrapped in single quotes and a null shows as the word null: with only
            // branchName "A" set, the result is PersonalData{branchName='A', recruitName='null',
            // photoId1='null'}.
            return "PersonalData{" +
                    "branchName='" + branchName + '\'' +
                    ", recruitName='" + recruitName + '\'' +
                    ", photoId1='" + photoId1 + '\'' +
                    '}';
        }
    }

    public class PkRivalMessage implements Serializable {
        private static final long serialVersionUID = -1297290949846265623L;
        private String branchName;
        private String recruitName;
        /**
         * Kept as a string; this class does not parse it.
         */
        private String isRobot;
        private String pkNo;
        private String photoId1;

        public String getPhotoId1() {
            return photoId1;
        }

        public void setPhotoId1(String photoId1) {
            this.photoId1 = photoId1;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public String getBranchName() {
            return branchName;
        }

        public void setRecruitName(String recruitName) {
            this.recruitName = recruitName;
        }

        public String getRecruitName() {
            return recruitName;
        }

        public void setIsRobot(String isRobot) {
            this.isRobot = isRobot;
        }

        public String getIsRobot() {
            return isRobot;
        }

        public void setPkNo(String pkNo) {
            this.pkNo = pkNo;
        }

        public String getPkNo() {
            return pkNo;
        }

        @Override
        public String toString() {
            // Same format as PersonalData, with isRobot and pkNo placed between recruitName and
            // photoId1.
            return "PkRivalMessage{" +
                    "branchName='" + branchName + '\'' +
                    ", recruitName='" + recruitName + '\'' +
                    ", isRobot='" + isRobot + '\'' +
                    ", pkNo='" + pkNo + '\'' +
                    ", photoId1='" + photoId1 + '\'' +
                    '}';
        }
    }

}
