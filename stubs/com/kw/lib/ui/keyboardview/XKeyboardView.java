// Replacement for the licence-plate keyboard library's XKeyboardView, written from this app's callers (see the class comment).
package com.kw.lib.ui.keyboardview;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * Replacement for the licence-plate keyboard library's XKeyboardView, written from this app's
 * callers (the order and car-certification screens): an on-screen keyboard declared in XML. The
 * screens pick the keyboard themselves (new Keyboard(context, R.xml.provice / english / qwerty /
 * qwerty_without_chinese)) and this view reports each key through IOnKeyboardListener.
 * Key convention shared with the res/xml keyboards: each key's android:codes is the Unicode code
 * point of its label, which is reported as that one character through onInsertKeyEvent; code -5
 * (Keyboard.KEYCODE_DELETE) calls onDeleteKeyEvent. A key with android:keyOutputText reports that
 * text. The screens switch keyboards by plate length, so no mode-change key (-2) is handled here.
 */
public class XKeyboardView extends KeyboardView implements KeyboardView.OnKeyboardActionListener {

    private IOnKeyboardListener mListener;

    public XKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnKeyboardActionListener(this);
    }

    public void setIOnKeyboardListener(IOnKeyboardListener listener) {
        mListener = listener;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (mListener == null) {
            return;
        }
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            mListener.onDeleteKeyEvent();
        } else if (primaryCode > 0) {
            mListener.onInsertKeyEvent(new String(Character.toChars(primaryCode)));
        }
    }

    @Override
    public void onText(CharSequence text) {
        if (mListener != null) {
            mListener.onInsertKeyEvent(text.toString());
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    public interface IOnKeyboardListener {
        void onInsertKeyEvent(String text);

        void onDeleteKeyEvent();
    }
}
