/*
 * Checks how login results and ErrorBodyCallback are sorted. A known account yields a user and a
 * token with no missing fields. The account "noemail" yields only the list of missing fields. The
 * callback is then driven by hand to show that a null success body, a non-JSON error body and a
 * connection failure each reach onLocalError.
 */
package co.cytador.cytador.services.api.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import co.cytador.cytador.AppTestBase;
import co.cytador.cytador.model.User;
import co.cytador.cytador.services.api.response.UserErrorResponse;
import co.cytador.cytador.services.api.response.UserResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.Call;
import retrofit2.Response;

public class ErrorBodyCallbackTest extends AppTestBase {

    @Test
    public void successRemoteErrorAndLocalError() throws Exception {
        // Each slot holds one login callback's three arguments. An array lets the lambdas store
        // results that the test thread reads afterwards.
        Object[][] got = new Object[2][];
        AuthApiService.getInstance().login("erin", (user, token, missing) -> got[0] = new Object[] {user, token, missing});
        AuthApiService.getInstance().login("noemail", (user, token, missing) -> got[1] = new Object[] {user, token, missing});
        // Both logins answer asynchronously, so the test polls until both slots are filled before
        // it asserts.
        waitFor(() -> got[0] != null && got[1] != null);
        assertEquals("Erin", ((User) got[0][0]).getFirstName());
        assertNotNull(got[0][1]);
        assertNull(got[0][2]);
        // The missing-fields case has no user and no token, only the list ["email"].
        assertEquals(Arrays.asList(null, null, Arrays.asList("email")), Arrays.asList(got[1]));

        // An empty 2xx body, an error page that is not JSON, and no connection.
        List<String> outcomes = new ArrayList<>();
        BaseApiService.ErrorBodyCallback<UserResponse, UserErrorResponse> callback =
                new BaseApiService.ErrorBodyCallback<UserResponse, UserErrorResponse>() {
                    void onSuccess(UserResponse body) { outcomes.add("success"); }
                    void onRemoteError(UserErrorResponse error) { outcomes.add("remote"); }
                    void onLocalError() { outcomes.add("local"); }
                };
        Call<UserResponse> call = BaseApiService.getInstance().getApi().login("erin");
        callback.onResponse(call, Response.success((UserResponse) null));
        // A 502 with an HTML body is not read as a remote error.
        callback.onResponse(call, Response.error(502, ResponseBody.create(MediaType.parse("text/html"), "<html>Bad Gateway</html>")));
        callback.onFailure(call, new IOException("offline"));
        // None of the three cases reaches onSuccess or onRemoteError.
        assertEquals(Arrays.asList("local", "local", "local"), outcomes);
    }
}
