/*
 * Boxed entry field for an 18-character ID number made of digits and X/x, built from an inflated
 * item layout holding a hidden-cursor EditText, a hint TextView and 18 frame views. The EditText
 * is only a transient input channel: afterTextChanged moves whatever is typed into stringBuffer
 * and clears the EditText, so stringBuffer and its copy strIdNumber hold the real value. Each
 * stored character is shown in its own frame, and the frame at the next free position blinks to
 * mark where input goes. Backspace is caught by the key listener and handled in onKeyDelete, which
 * trims the buffer from the end. Every change reports to the registered InputCompleteListener,
 * passing the result of IDCardValidate.validate_effective once 18 characters are stored and
 * "delete" otherwise.
 */
package com.garvevik.xiaoyingschedule.customclass.verificationidcard;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomIdNumberFrameView;

public class IdNumberItemLayout extends RelativeLayout {
    private EditText editText;

    /**
     * Accumulates the accepted characters; its length is the index of the next frame to fill and
     * is capped at 18 by afterTextChanged.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    /**
     * Mirrors stringBuffer.length() after each edit; onKeyDelete uses it as the index of the
     * character to remove.
     */
    private int count = 0;
    /**
     * String copy of stringBuffer refreshed on each edit; it stays null until the first edit.
     */
    private String strIdNumber;
    /**
     * One frame per character position, indexed 0 to 17 in input order.
     */
    private CustomIdNumberFrameView[] IdNumberFrameViews = new CustomIdNumberFrameView[18];
    private TextView textHint;

    public IdNumberItemLayout(Context context) {
        this(context, null);
    }

    public IdNumberItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IdNumberItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.item_custom_idnumber, this);

        editText = (EditText) view.findViewById(R.id.item_idnumber_editText);
        textHint = (TextView) view.findViewById(R.id.textHint);

        IdNumberFrameViews[0] = ((CustomIdNumberFrameView) view.findViewById(R.id.idnumberFrameView0));
        IdNumberFrameViews[1] = ((CustomIdNumberFrameView) view.findViewById(R.id.idnumberFrameView1));
        IdNumberFrameViews[2] = ((CustomIdNumberFrameView) view.findViewById(R.id.idnumberFrameView2));
        IdNumberFrameViews[3] = ((CustomIdNumberFrameView) view.findViewById(R.id.idnumberFrameView3));
        IdNumberFrameViews[4] = ((CustomIdNumberFrameView) view.findViewById(R.id.idnumberFrameView4));
        IdNumberFrameViews[5] = ((CustomIdNumberFrameView) view.findViewById(R.id.idnumberFrameView5));
        IdNumberFrameViews[6] = ((CustomIdNumberFrameView) view.findViewById(R.id.idnumberFrameView6));
        IdNumberFrameViews[7] = ((CustomIdNumberFrameView) view.findViewById(R.id.idnumberFrameView7));
        IdNumberFrameViews[8] = ((CustomIdNumberFrameView) view.findViewById(R.id.idnumberFrameView8));
        IdNumberFrameViews[9] = ((CustomIdNumberFrameView) view.findViewById(R.id.idnumberFrameView9));
        IdNumberFrameViews[10] = ((CustomIdNumberFrameView) view.findViewById(R.id.idnumberFrameView10));
        IdNumberFrameViews[11] = ((CustomIdNumberFrameView) view.findViewById(R.id.idnumberFrameView11));
        IdNumberFrameViews[12] = ((CustomIdNumberFrameView) view.findViewById(R.id.idnumberFrameView12));
        IdNumberFrameViews[13] = ((CustomIdNumberFrameView) view.findViewById(R.id.idnumberFrameView13));
        IdNumberFrameViews[14] = ((CustomIdNumberFrameView) view.findViewById(R.id.idnumberFrameView14));
        IdNumberFrameViews[15] = ((CustomIdNumberFrameView) view.findViewById(R.id.idnumberFrameView15));
        IdNumberFrameViews[16] = ((CustomIdNumberFrameView) view.findViewById(R.id.idnumberFrameView16));
        IdNumberFrameViews[17] = ((CustomIdNumberFrameView) view.findViewById(R.id.idnumberFrameView17));
        // The cursor is hidden because the blinking frame already marks the input position.
        editText.setCursorVisible(false);
        setListener();
    }

    /**
     * Wires focus, text, key and character-filter handling onto the EditText; called once from the
     * constructor after all frames are looked up, because every handler indexes the frame array.
     */
    private void setListener() {
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus, the frame at the next free slot blinks; with a full buffer there is no
                // slot, so all blinking stops. On focus loss, all blinking stops and the soft
                // keyboard is hidden.
                if (hasFocus == true) {
                    if (stringBuffer.length() < 18) {
                        startFlick(IdNumberFrameViews[stringBuffer.length()]);
                    } else {
                        for (int i = 0; i < IdNumberFrameViews.length; i++) {
                            stopFlick(IdNumberFrameViews[i]);
                        }
                    }

                } else {
                    for (int i = 0; i < IdNumberFrameViews.length; i++) {
                        stopFlick(IdNumberFrameViews[i]);
                    }
                    hideKeyboard();
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Resets every frame's animation before the change and blinks the frame at the
                // buffer length as it stands before this edit is appended.
                for (int i = 0; i < IdNumberFrameViews.length; i++) {
                    stopFlick(IdNumberFrameViews[i]);
                }
                if (stringBuffer.length() < 18) {
                    startFlick(IdNumberFrameViews[stringBuffer.length()]);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                System.out.println("editext:" + editText.getText());
                System.out.println("editable:" + editable);
                if (stringBuffer.length() > 0) {
                    textHint.setVisibility(View.GONE);
                } else {
                    textHint.setVisibility(View.GONE);
                }

                // typed characters are moved into stringBuffer and the EditText is cleared again
                if (!editable.toString().equals("")) {
                    if (stringBuffer.length() > 17) {
                        editText.setText("");
                    } else {
                        // Input is truncated to the space left: with 15 stored characters and
                        // "12345" pasted, 15 + 5 = 20 exceeds 18, so only subSequence(0, 3),
                        // "123", is appended.
                        if (stringBuffer.length() + editable.toString().length() <= 18) {
                            stringBuffer.append(editable);
                        } else {
                            stringBuffer.append(editable.subSequence(0,18-stringBuffer.length()));
                        }
                        editText.setText("");
                        Log.i("TAG", "afterTextChanged: stringBuffer is " + stringBuffer);

                        count = stringBuffer.length();
                        strIdNumber = stringBuffer.toString();
                        // Only a full 18-character value is passed to the validator; any shorter
                        // length reports "delete" to the listener.
                        if (count == 18) {
                            if (inputCompleteListener != null) {
                                inputCompleteListener.inputComplete(IDCardValidate.validate_effective(strIdNumber));
                            }
                        } else if (inputCompleteListener != null) {
                            inputCompleteListener.inputComplete("delete");
                        }
                        // Each stored character goes into its own frame; for the last index
                        // substring(i) yields the same single character as substring(i, i + 1).
                        // Frames beyond count are emptied.
                        for (int i = 0; i < count; i++) {
                            if (i == count - 1) {
                                IdNumberFrameViews[i].setNumber(strIdNumber.substring(i));
                            } else {
                                IdNumberFrameViews[i].setNumber(strIdNumber.substring(i, i + 1));
                            }
                            IdNumberFrameViews[i].invalidateIdNumber(true);
                        }
                        for (int i = count; i < IdNumberFrameViews.length; i++) {
                            IdNumberFrameViews[i].setNumber("");
                        }
                    }
                }
                if (stringBuffer.length() == 0) {
                    textHint.setVisibility(View.VISIBLE);
                } else {
                    textHint.setVisibility(View.GONE);
                }
            }
        });
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The delete key-down is consumed by returning true and routed to onKeyDelete,
                // since the EditText itself is always empty between edits; key-up and every other
                // key fall through with false.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (!onKeyDelete()) {
                            //do nothing
                        }
                        return true;
                    }

                }
                return false;
            }
        });
        editText.setKeyListener(new NumberKeyListener() {
            // Restricts typed characters to digits and X/x; getInputType returns TYPE_CLASS_TEXT
            // so the soft keyboard offers letters and X can be entered.
            char[] numberChars = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'X', 'x'};

            @Override
            protected char[] getAcceptedChars() {
                return numberChars;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }
        });
    }

    /**
     * Removes the last stored character, passes false to invalidateIdNumber on the frame it
     * occupied, moves the blink to that freed position and reports "delete". For example, with 5
     * characters stored, index 4 is deleted, count becomes 4, and frame 4 blinks.
     */
    public boolean onKeyDelete() {
        if (count == 0) {
            count = 18;
            return true;
        }


        if (stringBuffer.length() > 0) {
            stringBuffer.delete(count - 1, count);
            count--;
            Log.i("TAG", "afterTextChanged: stringBuffer is " + stringBuffer);

            strIdNumber = stringBuffer.toString();

            // count has already been decremented, so this is the frame of the removed character.
            IdNumberFrameViews[count].invalidateIdNumber(false);
            for (int i = 0; i < IdNumberFrameViews.length; i++) {
                stopFlick(IdNumberFrameViews[i]);
            }
            if (stringBuffer.length() < 18) {
                startFlick(IdNumberFrameViews[stringBuffer.length()]);
            }
            if (inputCompleteListener != null) {
                inputCompleteListener.inputComplete("delete");
            }
        }
        if (stringBuffer.length() == 0) {
            textHint.setVisibility(View.VISIBLE);
        } else {
            textHint.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private InputCompleteListener inputCompleteListener;

    public interface InputCompleteListener {
        public void inputComplete(String idNumber);
    }


    /**
     * Only one listener is held; a later call replaces the earlier one, and passing null stops the
     * callbacks.
     */
    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Same value as getContent; null if nothing has been entered yet.
     */
    public String getStrIdNumber() {
        return strIdNumber;
    }

    /**
     * Empties the buffer before setText so the text watcher stores content from position 0;
     * content longer than 18 characters is truncated there.
     */
    public void setContent(String content) {
        System.out.println("stringBuffer长度："+stringBuffer.length());
        stringBuffer.delete(0,stringBuffer.length());
        editText.setText(content);
    }
    public String getContent(){
        return strIdNumber;
    }
    private void startFlick(View view) {
        if (null == view) {
            return;
        }
        // Fades from fully opaque to transparent over 300 ms and reverses endlessly, giving a 600
        // ms blink cycle until stopFlick clears it.
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(300);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alphaAnimation);
    }

    private void stopFlick(View view) {
        if (null == view) {
            return;
        }
        view.clearAnimation();
    }

    /**
     * Returns true only when the input method is active for this EditText and a hide request was
     * sent.
     */
    private boolean hideKeyboard() {
        boolean hide = false;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Activity.INPUT_METHOD_SERVICE);

        if (imm.isActive(editText)) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            hide = true;
        }

        return hide;
    }
}
