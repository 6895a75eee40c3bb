// Stand-in for Tencent TAI SDK (com.tencent.taisdk) oral evaluation, a cloud service with a
// microphone: there is neither here. A recording runs from startRecordAndEvaluation until
// stopRecordAndEvaluation; the "recorded" audio is silence of that length (silent mp3 frames, or
// 16 kHz 16-bit PCM for fileType 1). The score comes from System property "tai.score" (0..100,
// default 80), read at stop: suggestedScore and pronAccuracy are that score, fluency and completion
// that score / 100, and every word of refText gets it as its pronAccuracy. Listeners and callbacks
// are called on the main thread as the SDK calls them: onVolumeChanged(0) while recording, streamed
// fragments (workMode 0 with fragEnable), onEndOfSpeech after vadInterval ms of silence (vadEnable),
// and after stop the last fragment (bEnd) and onFinalEvaluationData.
package com.tencent.taisdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TAIOralEvaluation {
    private static final int OK = 0;
    private static final int ERROR_BUSY = 1;
    private static final int ERROR_NOT_RECORDING = 2;
    private static final int ERROR_PARAM = 3;
    private static final long TICK_MS = 200;
    /** One MPEG-1 Layer III frame, 32 kbit/s, 32 kHz mono: 144 bytes for 1152 samples (36 ms). */
    private static final int FRAME_BYTES = 144;
    private static final int FRAME_MS = 36;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private final Runnable endOfSpeech = this::endOfSpeech;
    private TAIOralEvaluationListener listener;
    private TAIRecorderParam recorderParam = new TAIRecorderParam();
    private TAIOralEvaluationParam param;
    private boolean recording;
    private long startedAt;
    private long sentUnits;

    public static TAIOralEvaluation createInstance() {
        return new TAIOralEvaluation();
    }

    public void setListener(TAIOralEvaluationListener listener) {
        this.listener = listener;
    }

    public void setRecorderParam(TAIRecorderParam recorderParam) {
        this.recorderParam = recorderParam != null ? recorderParam : new TAIRecorderParam();
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecordAndEvaluation(TAIOralEvaluationParam param, TAIOralEvaluationCallback callback) {
        if (recording || param == null) {
            answer(callback, recording ? ERROR_BUSY : ERROR_PARAM, param);
            return;
        }
        this.param = param;
        recording = true;
        startedAt = SystemClock.elapsedRealtime();
        sentUnits = 0;
        answer(callback, OK, param);
        main.postDelayed(tick, TICK_MS);
        long vad = recorderParam.vadInterval == null ? 0 : recorderParam.vadInterval.longValue();
        if (recorderParam.vadEnable && vad > 0) main.postDelayed(endOfSpeech, vad);
    }

    public void stopRecordAndEvaluation(TAIOralEvaluationCallback callback) {
        if (!recording) {
            answer(callback, ERROR_NOT_RECORDING, param);
            return;
        }
        recording = false;
        main.removeCallbacks(tick);
        main.removeCallbacks(endOfSpeech);
        final TAIOralEvaluationParam p = param;
        final byte[] rest = audioSinceLastFragment();
        answer(callback, OK, p);
        main.post(() -> {
            TAIOralEvaluationRet ret = score(p);
            TAIOralEvaluationData last = new TAIOralEvaluationData(rest, true);
            if (listener != null) listener.onEvaluationData(last, ret, new TAIError(OK, p.sessionId));
            if (listener != null) listener.onFinalEvaluationData(last, ret, new TAIError(OK, p.sessionId));
        });
    }

    private void answer(TAIOralEvaluationCallback callback, int code, TAIOralEvaluationParam p) {
        final TAIError error = new TAIError(code, p == null ? null : p.sessionId);
        if (callback != null) main.post(() -> callback.onResult(error));
    }

    private void tick() {
        if (!recording) return;
        if (listener != null) listener.onVolumeChanged(0);
        if (param.workMode == 0 && recorderParam.fragEnable) {
            byte[] fragment = audioSinceLastFragment();
            if (fragment.length > 0 && listener != null) {
                listener.onEvaluationData(new TAIOralEvaluationData(fragment, false), score(param), new TAIError(OK, param.sessionId));
            }
        }
        if (recording) main.postDelayed(tick, TICK_MS);
    }

    private void endOfSpeech() {
        if (recording && listener != null) listener.onEndOfSpeech(true);
    }

    /** Silence recorded since the last fragment handed out (empty when storageMode is 0). */
    private byte[] audioSinceLastFragment() {
        long elapsed = SystemClock.elapsedRealtime() - startedAt;
        boolean pcm = param.fileType == 1;
        long due = pcm ? elapsed * 32 : elapsed / FRAME_MS;
        long units = due - sentUnits;
        sentUnits = due;
        if (param.storageMode == 0 || units <= 0) return new byte[0];
        if (pcm) return new byte[(int) units];
        byte[] out = new byte[(int) units * FRAME_BYTES];
        for (int i = 0; i < out.length; i += FRAME_BYTES) {
            out[i] = (byte) 0xFF;
            out[i + 1] = (byte) 0xFB;
            out[i + 2] = (byte) 0x18;
            out[i + 3] = (byte) 0xC0;
        }
        return out;
    }

    private static TAIOralEvaluationRet score(TAIOralEvaluationParam p) {
        double score;
        try {
            score = Double.parseDouble(System.getProperty("tai.score", "80").trim());
        } catch (NumberFormatException e) {
            score = 80;
        }
        score = Math.max(0, Math.min(100, score));
        TAIOralEvaluationRet ret = new TAIOralEvaluationRet();
        ret.suggestedScore = score;
        ret.pronAccuracy = score;
        ret.pronFluency = score / 100;
        ret.pronCompletion = score / 100;
        for (String w : words(p)) ret.words.add(new TAIOralEvaluationWord(w, score));
        return ret;
    }

    /** Words of the reference text: the "word" entries of a structured (textMode 1) text, else its letter runs. */
    private static List<String> words(TAIOralEvaluationParam p) {
        List<String> words = new ArrayList<>();
        String text = p.refText == null ? "" : p.refText;
        if (p.textMode == 1) {
            Matcher m = Pattern.compile("\"word\"\\s*:\\s*\"([^\"]*)\"").matcher(text);
            while (m.find()) words.add(m.group(1).toLowerCase());
            if (!words.isEmpty()) return words;
        }
        for (String w : text.toLowerCase().split("[^\\p{L}\\p{N}']+")) {
            if (!w.isEmpty()) words.add(w);
        }
        return words;
    }
}
