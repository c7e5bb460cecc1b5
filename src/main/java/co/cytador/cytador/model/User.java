/*
 * Models a user profile as Gson deserializes it, with annotated fields mapping snake_case keys.
 * Most getters return raw fields, but several derive values: tagline, bio and cropType fall back
 * to an empty string when null, and dob and lastOnline are parsed into Joda DateTime on every
 * call. getAge counts whole years from dob, and getMainImageUrl picks a URL from the images list
 * using mainImageId.
 */
package co.cytador.cytador.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class User {

    private int id;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("phone_verified")
    private boolean phoneVerified;

    private String dob;

    private String gender;

    private String tagline;

    private String bio;

    private int lat;

    private int lon;

    @SerializedName("online_at")
    private String lastOnline;

    @SerializedName("main_image_id")
    private int mainImageId;

    @SerializedName("max_distance")
    private int maxDistance;

    @SerializedName("min_age")
    private int minAge;

    @SerializedName("max_age")
    private int maxAge;

    /**
     * Boxed, so getDiscovery can return null when the key is absent, which is distinct from false.
     */
    private Boolean discovery;

    @SerializedName("notifications_matches")
    private boolean notificationsMatches;

    @SerializedName("notifications_messages")
    private boolean notificationsMessage;

    @SerializedName("notifications_pieces_revealed")
    private boolean notificationsPiecesRevealed;

    @SerializedName("sexual_preferences")
    private String sexualPreferences;

    private Stats stats;

    @SerializedName("is_online")
    private boolean isOnline;

    /**
     * Boxed Float so the value can be absent from the JSON; getDistance unboxes it to a primitive
     * float.
     */
    @SerializedName("distance_between")
    private Float distance;

    private List<Image> images;

    /**
     * Read from main_image_snippet; getCropType returns it, or an empty string when it is null.
     */
    @SerializedName("main_image_snippet")
    private String cropType;

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    /**
     * Expects a date-only string in yyyy-MM-dd form, parsed in the default time zone; getAge
     * builds on this result.
     */
    public DateTime getDob() {
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
        return formatter.parseDateTime(this.dob);
    }

    public String getGender() {
        return gender;
    }

    public String getTagline() {
        return tagline != null ? tagline : "";
    }

    public String getBio() {
        return bio != null ? bio : "";
    }

    public int getLat() {
        return lat;
    }

    public int getLon() {
        return lon;
    }

    /**
     * Uses the same parsing as Match.getMatchDate, with date and time to the second.
     */
    public DateTime getLastOnline() {
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        return formatter.parseDateTime(this.lastOnline);
    }

    public int getMainImageId() {
        return mainImageId;
    }

    public int getMaxDistance() {
        return maxDistance;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public Boolean getDiscovery() {
        return discovery;
    }

    public boolean isNotificationsMatches() {
        return notificationsMatches;
    }

    public boolean isNotificationsMessage() {
        return notificationsMessage;
    }

    public boolean isNotificationsPiecesRevealed() {
        return notificationsPiecesRevealed;
    }

    public String getSexualPreferences() {
        return sexualPreferences;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public boolean isOnline() {
        return isOnline;
    }

    /**
     * Starts from a fixed default URL and switches to the first image's URL when the list is
     * non-empty. It then replaces that with the URL of the image whose id equals mainImageId, if
     * one exists. For example, ids 7 and 9 with mainImageId 9 give the second URL, mainImageId 3
     * gives the first, and an empty list gives the default.
     */
    public String getMainImageUrl() {
        String mainUrl = "http://santetotal.com/wp-content/uploads/2014/05/default-user.png";
        if (this.images.size() > 0) {
            mainUrl = this.images.get(0).getUrl();
            List<Image> imageList = this.getImages();
            for (int i = 0; i < imageList.size(); i++) {
                int imageId = imageList.get(i).getId();
                if (imageId == this.mainImageId) {
                    mainUrl = imageList.get(i).getUrl();
                    break;
                }
            }
        }

        return mainUrl;
    }

    /**
     * Counts full years between the birth date and today's local date, so someone whose birthday
     * falls tomorrow still gets the lower age; the count is returned as text.
     */
    public String getAge() {
        LocalDateTime now = new LocalDateTime();
        Years dif = Years.yearsBetween(this.getDob().toLocalDate(),now.toLocalDate());
        return String.valueOf(dif.getYears());
    }

    public List<Image> getImages() {
        return this.images;
    }

    public Stats getStats() {
        return stats;
    }

    public float getDistance() {
        return distance;
    }

    public String getCropType() {
        return cropType != null ? cropType : "";
    }
}
