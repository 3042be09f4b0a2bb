/*
 * Records microphone audio to an AAC file in an MPEG-4 container and plays such files back,
 * reporting each step to the game through UnityMessageSender. I_init must run first, because
 * startRecord needs the stored activity to ask for the record-audio permission, and recording
 * itself begins only inside the permission callback. At most one recorder and one player exist at
 * a time. Each start releases the previous instance, while stops and failures release it and send
 * the matching stop callback. I_onDestroy releases both without telling the game.
 */
package com.baidu.aip.asrwakeup3.core.voice;

import android.Manifest;
import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.lanvarex.u3d.PermissionHelper;
import com.lanvarex.u3d.UnityMessageSender;
import com.lanvarex.u3d.permission.PermissionParam;
import com.lanvarex.u3d.sdk.api.IVoiceApi;
import com.lanvarex.u3d.sdk.api.NativeApiName;
import com.lanvarex.u3d.utils.LanguageUtil;
import com.lanvarex.u3d.utils.LogUtil;

import java.util.Collections;

/** 录制语音到文件, 以及播放语音文件 */
public class VoiceManager implements IVoiceApi {
    private Activity mActivity;
    private MediaRecorder mRecorder;
    private String mRecordPath;
    private MediaPlayer mPlayer;

    @Override
    public void I_init(Activity activity) {
        mActivity = activity;
    }

    /** No caller shows what b means, so it is not used. */
    @Override
    public void startRecord(String filePath, boolean b) {
        // The start callback goes out at once, before the permission answer. If permission is
        // refused, the game gets OnStopRecordCallBack with "" and never OnRealStartRecordCallBack.
        UnityMessageSender.sendToGame(NativeApiName.OnStartRecordCallBack);
        PermissionParam audio = new PermissionParam(Manifest.permission.RECORD_AUDIO, LanguageUtil.getString("permission_audio_record"));
        // Marking the permission necessary makes a refusal show the settings dialog instead of a
        // toast, with the denied text reused as the dialog message.
        audio.setNecessary(true);
        audio.setNecessaryText(audio.getDeniedText());
        PermissionHelper.requestPermission((requestCode, granted, denied) -> {
            if (denied.isEmpty()) {
                record(filePath);
            } else {
                UnityMessageSender.sendToGame(NativeApiName.OnStopRecordCallBack, "");
            }
        }, mActivity, Collections.singletonList(audio));
    }

    private void record(String filePath) {
        // Releasing an earlier recorder first means a second startRecord drops the unfinished
        // recording without sending an OnStopRecordCallBack for it.
        releaseRecorder();
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, then format, then encoder and output file,
            // then prepare before start. Any other order throws IllegalStateException, which lands
            // in the catch below.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(filePath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // A failure while configuring or starting leaves no recorder behind and reports an
            // empty path, the same message a refused permission sends.
            LogUtil.LOGE("startRecord failed: %s", e.toString());
            releaseRecorder();
            UnityMessageSender.sendToGame(NativeApiName.OnStopRecordCallBack, "");
            return;
        }
        // The path is stored only after start succeeds, so stopRecord reports a path only for a
        // recording that really began.
        mRecordPath = filePath;
        UnityMessageSender.sendToGame(NativeApiName.OnRealStartRecordCallBack);
    }

    /** A recording that the recorder could not finish sends "" in place of the path. */
    @Override
    public void stopRecord() {
        if (mRecorder == null) {
            return;
        }
        String path = mRecordPath;
        try {
            // MediaRecorder.stop throws RuntimeException when no valid audio was captured, for
            // example when stop follows start almost immediately.
            mRecorder.stop();
        } catch (RuntimeException e) {
            LogUtil.LOGE("stopRecord failed: %s", e.toString());
            path = "";
        }
        releaseRecorder();
        UnityMessageSender.sendToGame(NativeApiName.OnStopRecordCallBack, path);
    }

    @Override
    public void startPlayRecord(String filePath) {
        // Starting playback while another file plays releases the old player with no
        // OnStopPlayRecordCallBack for it.
        releasePlayer();
        mPlayer = new MediaPlayer();
        // Reaching the end of the file goes through stopPlayRecord, so the game gets
        // OnStopPlayRecordCallBack both when it stops playback and when playback ends by itself.
        mPlayer.setOnCompletionListener(player -> stopPlayRecord());
        try {
            mPlayer.setDataSource(filePath);
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            LogUtil.LOGE("startPlayRecord failed: %s", e.toString());
            // A file that cannot be opened or prepared is reported as a stop with no start
            // callback before it.
            stopPlayRecord();
            return;
        }
        UnityMessageSender.sendToGame(NativeApiName.OnStartPlayRecordCallBack);
    }

    @Override
    public void stopPlayRecord() {
        if (mPlayer == null) {
            return;
        }
        releasePlayer();
        UnityMessageSender.sendToGame(NativeApiName.OnStopPlayRecordCallBack);
    }

    @Override
    public void I_onDestroy() {
        releaseRecorder();
        releasePlayer();
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
