/*
 * Holds the signed-in agent's profile in private final fields that the constructor sets once and
 * no method changes, apart from the phone list, which the constructor does not take. Getters
 * return the stored values as they are, except the picture URL, which reads a null as empty. The
 * team may be any object the caller gives, including null, since the constructor stores each
 * argument without checks.
 */
package com.quanelor.data;

/**
 * The signed-in agent, as the back end describes the user.
 */
public class UserInfo {

    private final String userUid;
    private final String boardId;
    private final String agentBoardId;
    private final String displayName;
    private final String officeName;
    private final String societyName;
    private final String certificateType;
    private final String certificateNumber;
    private final String email;
    private final String homepageUrl;
    private final String pictureUrl;
    private final boolean brandingAvailable;
    private final TeamInfo teamInfo;
    /**
     * Left out of the constructor and not final; as a Java field it starts null.
     */
    private java.util.List<com.quanelor.data.phone.Phone> phones;

    /**
     * Takes every field except the phone list and stores each argument as given, with no null
     * checks or copying.
     */
    public UserInfo(String userUid, String boardId, String agentBoardId, String displayName, String officeName,
                    String societyName, String certificateType, String certificateNumber, String email,
                    String homepageUrl, String pictureUrl, boolean brandingAvailable, TeamInfo teamInfo) {
        this.userUid = userUid;
        this.boardId = boardId;
        this.agentBoardId = agentBoardId;
        this.displayName = displayName;
        this.officeName = officeName;
        this.societyName = societyName;
        this.certificateType = certificateType;
        this.certificateNumber = certificateNumber;
        this.email = email;
        this.homepageUrl = homepageUrl;
        this.pictureUrl = pictureUrl;
        this.brandingAvailable = brandingAvailable;
        this.teamInfo = teamInfo;
    }

    public String getUserUid() {
        return userUid;
    }

    public String getBoardId() {
        return boardId;
    }

    /** The user's phones: none unless the user info sent holds them. */
    public java.util.List<com.quanelor.data.phone.Phone> getPhones() {
        // Returns the stored list itself, not a copy, so a caller that changes it changes this
        // user's phones.
        return phones;
    }

    public String getAgentBoardId() {
        return agentBoardId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getOfficeName() {
        return officeName;
    }

    public String getSocietyName() {
        return societyName;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getHomepageUrl() {
        return homepageUrl;
    }

    /**
     * Never null: "" when the user has no picture.
     */
    public String getPictureUrl() {
        return pictureUrl == null ? "" : pictureUrl;
    }

    public boolean isBrandingAvailable() {
        return brandingAvailable;
    }

    public TeamInfo getTeamInfo() {
        return teamInfo;
    }
}
