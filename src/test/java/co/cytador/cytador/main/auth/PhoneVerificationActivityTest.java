/*
 * Walks PhoneVerificationActivity from number entry to code entry against the test server. It
 * checks a rejected number, a wrong code, and the right code that leads on to PhotoActivity.
 */
package co.cytador.cytador.main.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import co.cytador.cytador.AppTestBase;
import co.cytador.cytador.R;
import co.cytador.cytador.main.auth.userCriteria.PhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PhoneVerificationActivityTest extends AppTestBase {

    @Test
    public void numberThenCodeVerifies() throws Exception {
        signIn("alice");
        PhoneVerificationActivity phone = Robolectric.buildActivity(PhoneVerificationActivity.class).setup().get();
        EditText number = phone.findViewById(R.id.phone_number_edit_text);
        EditText code = phone.findViewById(R.id.code_edit_text);
        number.setText("12345");
        // Five digits fail on the device, so one idle of the main looper is enough to see the
        // field error.
        phone.findViewById(R.id.request_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Invalid Mobile Number", number.getError().toString());
        number.setText("07123456789");
        phone.findViewById(R.id.request_button).performClick();
        // A valid number swaps the number panel for the code panel once the server answers.
        waitFor(() -> phone.findViewById(R.id.code_container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, phone.findViewById(R.id.phone_container).getVisibility());
        String right = server.lastPhoneCode();
        // The wrong code is the right one plus one, wrapped and padded to five digits, so 99999
        // gives 00000. It differs from the right code but keeps its length.
        code.setText(String.format("%05d", (Integer.parseInt(right) + 1) % 100000));
        phone.findViewById(R.id.submit_button).performClick();
        waitFor(() -> phone.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals(app.getString(R.string.something_wrong),
                ((TextView) phone.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        code.setText(right);
        phone.findViewById(R.id.submit_button).performClick();
        // The right code ends the flow by starting PhotoActivity.
        waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null);
        assertEquals(PhotoActivity.class.getName(), shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
    }
}
