/*
 * Checks DobActivity: Next is ignored until a date is picked, and the picked date shows in the
 * field and is stored in RegisterService. Next then opens GenderActivity.
 */
package co.cytador.cytador.main.auth.userCriteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import co.cytador.cytador.AppTestBase;
import co.cytador.cytador.R;
import co.cytador.cytador.services.RegisterService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DobActivityTest extends AppTestBase {

    /** Also the date text rule: day and month zero-padded, the picker's month made 1-based. */
    @Test
    public void pickedDateShownStoredThenGender() {
        DobActivity dob = Robolectric.buildActivity(DobActivity.class).setup().get();
        // Next with no date yet starts nothing.
        dob.findViewById(R.id.dob_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(dob).getNextStartedActivity());
        // Tapping the field opens a DatePickerDialog.
        dob.findViewById(R.id.dob_edit_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from 0, so 2 is March. The date shows as 05/03/2000 and is
        // stored as 2000-03-05.
        dialog.updateDate(2000, 2, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05/03/2000", ((EditText) dob.findViewById(R.id.dob_edit_text)).getText().toString());
        dob.findViewById(R.id.dob_button).performClick();
        assertEquals("2000-03-05", RegisterService.getInstance(app).getDob());
        assertEquals(GenderActivity.class.getName(), shadowOf(dob).getNextStartedActivity().getComponent().getClassName());
    }
}
