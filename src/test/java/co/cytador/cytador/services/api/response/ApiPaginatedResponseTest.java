/*
 * Checks that ApiPaginatedResponse reads paging from the nested matches object and pending from
 * the data object. A page with a next URL gives the following page number, and a page whose next
 * URL is null gives no next page.
 */
package co.cytador.cytador.services.api.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

public class ApiPaginatedResponseTest {

    @Test
    public void nextPageFollowsCurrentPageUntilTheServerGivesNoNextUrl() {
        String page = "{\"result\":{\"success\":true,\"count\":1,\"message\":\"OK\"},\"response_payload\":{\"data\":{"
                + "\"matches\":{\"data\":[],\"current_page\":%d,\"per_page\":10,\"total\":23,\"next_page_url\":%s},\"pending\":4}}}";
        ApiPaginatedResponse second = new Gson().fromJson(
                String.format(page, 2, "\"http://127.0.0.1/api/v1/matches?page=3\""), ApiPaginatedResponse.class);
        // Current page 2 with a next URL set gives next page 3.
        assertEquals(Integer.valueOf(3), second.getNextPage());
        assertEquals(Integer.valueOf(23), second.getTotal());
        assertEquals(Integer.valueOf(4), second.getPending());

        ApiPaginatedResponse last = new Gson().fromJson(String.format(page, 3, "null"), ApiPaginatedResponse.class);
        // With next_page_url null on page 3, there is no next page to ask for, whatever the total.
        assertNull(last.getNextPage());
    }
}
