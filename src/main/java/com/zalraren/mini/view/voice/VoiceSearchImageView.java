/*
 * Image view that starts speech recognition when tapped and reports the recognized text to a
 * listener. Construction reads the first configured locale, creates a SpeechRecognizer with this
 * view as its RecognitionListener, and installs the click handler. A tap asks for microphone
 * permission if it is missing and otherwise starts listening. The recognizer's callbacks then show
 * short toasts and pass results on. Detaching from the window destroys the recognizer, and
 * attaching creates a new one.
 */
package com.zalraren.mini.view.voice;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VoiceSearchImageView extends AppCompatImageView implements RecognitionListener {
    private OnVoiceRecoginationListener mListener;
    public static final int RESULT_SPEECH = 1000;
    public static int REQUEST_WRITE_PERMISSION_CODE = 1;

    private SpeechRecognizer speechRecognizer;
    /**
     * Captured once at construction, so a later locale change does not affect this instance.
     */
    private Locale current;
    private Intent recognizerIntent;

    public VoiceSearchImageView(Context context) {
        this(context, null);
    }

    public VoiceSearchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnRecoginationListener(OnVoiceRecoginationListener listener) {
        this.mListener = listener;
    }

    private void init() {
        final LocaleListCompat locales = ConfigurationCompat.getLocales(getResources().getConfiguration());
        // Only the first, preferred locale is used as the recognition language.
        current = locales.get(0);
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
        speechRecognizer.setRecognitionListener(this);
        setOnClickListener(recogClickListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The recognizer is null only after a detach, so reattaching gives the view a working
        // recognizer again.
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
            speechRecognizer.setRecognitionListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        super.onDetachedFromWindow();
    }

    View.OnClickListener recogClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without RECORD_AUDIO the handler requests the permission and returns, so the user
            // must tap again after granting it. The view's context must be an Activity for this
            // cast to work.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ((Activity) getContext()).requestPermissions(
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        1000);
                return;
            }

            // A fresh intent is built on every tap and replaces the one in the field.
            recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, current.toLanguageTag());
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getContext().getPackageName());
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
            // Asks for a single best match, using the web-search language model and the preferred
            // locale's language tag.
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);

            // Results come back through the RecognitionListener callbacks below.
            speechRecognizer.startListening(recognizerIntent);
        }
    };

    @Override
    public void onReadyForSpeech(Bundle params) {

    }

    @Override
    public void onBeginningOfSpeech() {
        Toast.makeText(getContext(), "음성 입력 중...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onEndOfSpeech() {
        // Once the user stops talking, stopListening lets the recognizer finish with the speech
        // captured so far.
        speechRecognizer.stopListening();
    }

    @Override
    public void onError(int error) {
        // Only a no-match error shows the retry toast; all other error codes pass silently.
        if(error == SpeechRecognizer.ERROR_NO_MATCH)
            Toast.makeText(getContext(), "다시 한번 시도해주세요.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResults(Bundle results) {
        try {
            // The list is passed to the listener as read from the bundle, so it is null if the
            // bundle holds no recognition results.
            ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if(mListener != null)
                mListener.onSuccess(matches);
        } catch (ActivityNotFoundException a) {
            // On this path the listener gets onFailed instead of onSuccess, followed by a toast.
            if (mListener != null) {
                mListener.onFailed();
            }
            Toast.makeText(getContext(), "기기에 구글 음성검색이 없습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    /**
     * Callback for recognition outcomes; onSuccess receives the recognized strings.
     */
    public interface OnVoiceRecoginationListener {
        void onSuccess(List<String> data);

        void onFailed();
    }
}
