/*
 * Checks two values User derives from its parsed JSON. The age counts only completed years. The
 * main image URL is the image whose id equals main_image_id, else the first image, else a fixed
 * default URL.
 */
package co.cytador.cytador.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.time.LocalDate;

import org.junit.Test;

public class UserTest {

    @Test
    public void ageCountsWholeYearsAndMainImageIsTheChosenThenTheFirstThenTheDefault() {
        // 32 years back keeps the leap years in step, so the dates hold on any day.
        String user = "{\"id\":7,\"first_name\":\"Erin\",\"dob\":\"%s\",\"main_image_id\":%d,\"images\":[%s]}";
        String images = "{\"id\":11,\"url\":\"http://127.0.0.1/images/11.jpg\"},{\"id\":12,\"url\":\"http://127.0.0.1/images/12.jpg\"}";
        Gson gson = new Gson();
        User birthdayToday = gson.fromJson(String.format(user, LocalDate.now().minusYears(32), 12, images), User.class);
        // Main image id 0 matches neither image 11 nor 12, so the first image, 11, is expected.
        // With the birthday one day ahead, the age is 31.
        User birthdayTomorrow = gson.fromJson(String.format(user, LocalDate.now().minusYears(32).plusDays(1), 0, images), User.class);
        // An empty images array leaves nothing to choose, so only the default URL can come back.
        User noPhotos = gson.fromJson(String.format(user, "1990-04-21", 0, ""), User.class);

        assertEquals("32", birthdayToday.getAge());
        assertEquals("31", birthdayTomorrow.getAge());
        assertEquals("http://127.0.0.1/images/12.jpg", birthdayToday.getMainImageUrl());
        assertEquals("http://127.0.0.1/images/11.jpg", birthdayTomorrow.getMainImageUrl());
        assertEquals("http://santetotal.com/wp-content/uploads/2014/05/default-user.png", noPhotos.getMainImageUrl());
    }
}
