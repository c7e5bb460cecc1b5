/*
 * Message input bar: it inflates its layout into itself, binds the text field and send button, and
 * lets the caller read the typed text and attach a send handler.
 */
package co.cytador.cytador.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.cytador.cytador.R;

public class ChatBarView extends LinearLayout {

    @BindView(R.id.chat_input)
    EditText chatInput;

    @BindView(R.id.send_btn)
    TextView sendBtn;

    public ChatBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_chat_bar, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Reads the current contents and leaves the field unchanged.
     */
    public String getText() {
        return chatInput.getText().toString();
    }

    public EditText getEditText() {
        return chatInput;
    }

    private int getCharacterCount() {
        return chatInput.getText().length();
    }

    /**
     * The new listener replaces any earlier one on the send button.
     */
    public void setSendListener(OnClickListener listener) {
        sendBtn.setOnClickListener(listener);
    }
}
