/*
 * Keeps one shared SoundPool that loads the app's prompt, digit and letter audio clips and plays
 * them by integer key. Lookup keys are the KEY_* fields (101 to 117), the array_number entries
 * (digits 0 to 50, where array_number[i] is KEY_NUMBER_0 + i) and the array_letter entries (the
 * char codes 'A'..'Z', 65 to 90), so none of the three groups overlap. load() maps each key to the
 * sound ID that SoundPool.load returns. play and playLoop turn a key into a sound ID and return a
 * stream ID, which stopPlay takes back. release frees the pool once no more sounds are needed.
 */
package cn.drasavia.pro.postcourier.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.JlbApp;

/**
 * 警报声音管理单例
 */

public class AlarmSoundUtil {
    /**
     * Created in the constructor with room for at most 5 streams at once. A sixth simultaneous
     * play makes the pool drop one stream based on priority.
     */
    private SoundPool soundPool;
    private static AlarmSoundUtil mInstance;
    /**
     * Maps a key from this class to the sound ID from SoundPool.load. A key that is missing reads
     * as 0 through SparseIntArray.get.
     */
    private SparseIntArray soundMap;
    /**
     * The instance is built on the first call and bound to the application context from JlbApp.
     * Every later call returns that same object.
     */
    public static AlarmSoundUtil getInstance(){
        if (mInstance == null) {
            mInstance = new AlarmSoundUtil(JlbApp.getApp());
        }
        return mInstance;
    }

    /**
     * Keys for fixed prompts; load() pairs each one with one raw resource. The key is passed to
     * play or playLoop, never a resource ID.
     */
    public final int KEY_SUCCESS = 101;
    public final int KEY_FAIL = 102;
    public final int KEY_BEEP = 103;
    public final int KEY_WARNING = 104;

    public final int KEY_TAKE_PHOTO_FAIL = 105;//请先拍照后开门
    public final int KEY_PLEASE_CLOSE_BOX = 106;//请关好门
    public final int KEY_SCAN_BAR_CODE_ERRO = 107;//条形码错误
    public final int KEY_PLEASE_CLICK_CONFIRM_DELIVERY = 108;//请点击确认妥投
    public final int KEY_ORDER_HAS_BEEN_RE_DELIVERY = 109;//此单已预约派件，请到预约派件界面取出
    public final int KEY_CANCLE_OK_RE_DELIVERY = 110;//取消预约成功
    public final int KEY_DELIVERY_SUCCESS = 111;//妥投成功
    public final int KEY_OPEN_RESULT_FAIL = 112;//失败
    public final int KEY_CANCLE_PRE_SUCCESS = 114;//取消预约成功
    public final int KEY_CAB_NET_SLOW = 115;//网络太慢，请耐心等待
    public final int KEY_BEDETAINED_DONE = 116;//禁止点确认完成
    public final int KEY_UPLOAD_CELL_FAIL = 117;//格口上传失败
    // 数字 0~50 的声音键，从 KEY_NUMBER_0 开始连续编号
    public final int[] array_number={
            201509150,201509151,201509152,
            201509153,201509154,201509155,
            201509156,201509157,201509158,
            201509159,201509160,201509161,
            201509162,201509163,201509164,
            201509165,201509166,201509167,
            201509168,201509169,201509170,
            201509171,201509172,201509173,
            201509174,201509175,201509176,
            201509177,201509178,201509179,
            201509180,201509181,201509182,
            201509183,201509184,201509185,
            201509186,201509187,201509188,
            201509189,201509190,201509191,
            201509192,201509193,201509194,
            201509195,201509196,201509197,
            201509198,201509199,201509200,
    };
    // 字母 A~Z 的声音键，取其字符编码
    public final int[] array_letter={
            'A','B','C','D',
            'E','F','G','H',
            'I','J','K','L',
            'M','N','O','P',
            'Q','R','S','T',
            'U','V','W','X',
            'Y','Z',
    };

    /**
     * Private, so instances come only from getInstance(). Only the pool and an empty map are
     * created here; no sounds exist until load() runs.
     */
    private AlarmSoundUtil(Context context) {
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
        soundMap = new SparseIntArray();
    }

    /**
     * 载入声音 耗时
     * @param context
     */
    public void load(final Context context) {
        // SoundPool.load decodes each clip and takes time, so all the loading is handed to MyTask
        // as a single task. SoundPool loads asynchronously, so a sound ID can exist before its
        // clip is ready to play. A key played before its put here has run gets ID 0, and the play
        // fails.
        MyTask.runInBackground(true, () -> {
            //成功和失败
            soundMap.put(KEY_SUCCESS, soundPool.load(context, R.raw.success, 1));
            soundMap.put(KEY_FAIL, soundPool.load(context, R.raw.fail, 1));
            soundMap.put(KEY_BEEP, soundPool.load(context, R.raw.beep, 1));
            soundMap.put(KEY_WARNING, soundPool.load(context, R.raw.warning, 1));
            soundMap.put(KEY_TAKE_PHOTO_FAIL, soundPool.load(context, R.raw.take_photo_fail, 1));
            soundMap.put(KEY_PLEASE_CLOSE_BOX, soundPool.load(context, R.raw.please_close_box, 1));
            soundMap.put(KEY_SCAN_BAR_CODE_ERRO, soundPool.load(context, R.raw.scan_bar_code_erro, 1));
            soundMap.put(KEY_PLEASE_CLICK_CONFIRM_DELIVERY, soundPool.load(context, R.raw.please_click_confirm_deliver, 1));
            soundMap.put(KEY_ORDER_HAS_BEEN_RE_DELIVERY, soundPool.load(context, R.raw.order_has_been_re_delivery, 1));
            soundMap.put(KEY_CANCLE_OK_RE_DELIVERY, soundPool.load(context, R.raw.cancle_ok, 1));
            soundMap.put(KEY_DELIVERY_SUCCESS, soundPool.load(context, R.raw.delivery_success, 1));
            soundMap.put(KEY_OPEN_RESULT_FAIL, soundPool.load(context, R.raw.open_cab_failed, 1));
            soundMap.put(KEY_CANCLE_PRE_SUCCESS, soundPool.load(context, R.raw.cancle_pre_delivery, 1));
            soundMap.put(KEY_CAB_NET_SLOW, soundPool.load(context, R.raw.cab_net_slow, 1));
            soundMap.put(KEY_BEDETAINED_DONE, soundPool.load(context, R.raw.bedetained_done, 1));
            soundMap.put(KEY_UPLOAD_CELL_FAIL, soundPool.load(context, R.raw.upload_cell_fail, 1));
            // Index i of array_number gets resource number_i, for i = 0 to 50. For example, the
            // digit 7 plays through play(array_number[7]), which is key 201509157.
            soundMap.put(array_number[0], soundPool.load(context, R.raw.number_0, 1));
            soundMap.put(array_number[1], soundPool.load(context, R.raw.number_1, 1));
            soundMap.put(array_number[2], soundPool.load(context, R.raw.number_2, 1));
            soundMap.put(array_number[3], soundPool.load(context, R.raw.number_3, 1));
            soundMap.put(array_number[4], soundPool.load(context, R.raw.number_4, 1));
            soundMap.put(array_number[5], soundPool.load(context, R.raw.number_5, 1));
            soundMap.put(array_number[6], soundPool.load(context, R.raw.number_6, 1));
            soundMap.put(array_number[7], soundPool.load(context, R.raw.number_7, 1));
            soundMap.put(array_number[8], soundPool.load(context, R.raw.number_8, 1));
            soundMap.put(array_number[9], soundPool.load(context, R.raw.number_9, 1));
            soundMap.put(array_number[10], soundPool.load(context, R.raw.number_10, 1));
            soundMap.put(array_number[11], soundPool.load(context, R.raw.number_11, 1));
            soundMap.put(array_number[12], soundPool.load(context, R.raw.number_12, 1));
            soundMap.put(array_number[13], soundPool.load(context, R.raw.number_13, 1));
            soundMap.put(array_number[14], soundPool.load(context, R.raw.number_14, 1));
            soundMap.put(array_number[15], soundPool.load(context, R.raw.number_15, 1));
            soundMap.put(array_number[16], soundPool.load(context, R.raw.number_16, 1));
            soundMap.put(array_number[17], soundPool.load(context, R.raw.number_17, 1));
            soundMap.put(array_number[18], soundPool.load(context, R.raw.number_18, 1));
            soundMap.put(array_number[19], soundPool.load(context, R.raw.number_19, 1));
            soundMap.put(array_number[20], soundPool.load(context, R.raw.number_20, 1));
            soundMap.put(array_number[21], soundPool.load(context, R.raw.number_21, 1));
            soundMap.put(array_number[22], soundPool.load(context, R.raw.number_22, 1));
            soundMap.put(array_number[23], soundPool.load(context, R.raw.number_23, 1));
            soundMap.put(array_number[24], soundPool.load(context, R.raw.number_24, 1));
            soundMap.put(array_number[25], soundPool.load(context, R.raw.number_25, 1));
            soundMap.put(array_number[26], soundPool.load(context, R.raw.number_26, 1));
            soundMap.put(array_number[27], soundPool.load(context, R.raw.number_27, 1));
            soundMap.put(array_number[28], soundPool.load(context, R.raw.number_28, 1));
            soundMap.put(array_number[29], soundPool.load(context, R.raw.number_29, 1));
            soundMap.put(array_number[30], soundPool.load(context, R.raw.number_30, 1));
            soundMap.put(array_number[31], soundPool.load(context, R.raw.number_31, 1));
            soundMap.put(array_number[32], soundPool.load(context, R.raw.number_32, 1));
            soundMap.put(array_number[33], soundPool.load(context, R.raw.number_33, 1));
            soundMap.put(array_number[34], soundPool.load(context, R.raw.number_34, 1));
            soundMap.put(array_number[35], soundPool.load(context, R.raw.number_35, 1));
            soundMap.put(array_number[36], soundPool.load(context, R.raw.number_36, 1));
            soundMap.put(array_number[37], soundPool.load(context, R.raw.number_37, 1));
            soundMap.put(array_number[38], soundPool.load(context, R.raw.number_38, 1));
            soundMap.put(array_number[39], soundPool.load(context, R.raw.number_39, 1));
            soundMap.put(array_number[40], soundPool.load(context, R.raw.number_40, 1));
            soundMap.put(array_number[41], soundPool.load(context, R.raw.number_41, 1));
            soundMap.put(array_number[42], soundPool.load(context, R.raw.number_42, 1));
            soundMap.put(array_number[43], soundPool.load(context, R.raw.number_43, 1));
            soundMap.put(array_number[44], soundPool.load(context, R.raw.number_44, 1));
            soundMap.put(array_number[45], soundPool.load(context, R.raw.number_45, 1));
            soundMap.put(array_number[46], soundPool.load(context, R.raw.number_46, 1));
            soundMap.put(array_number[47], soundPool.load(context, R.raw.number_47, 1));
            soundMap.put(array_number[48], soundPool.load(context, R.raw.number_48, 1));
            soundMap.put(array_number[49], soundPool.load(context, R.raw.number_49, 1));
            soundMap.put(array_number[50], soundPool.load(context, R.raw.number_50, 1));

            // Letter keys are char codes. Index 0 is 'A' (65), which is paired with R.raw.a, so
            // play('C') plays R.raw.c.
            soundMap.put(array_letter[0], soundPool.load(context, R.raw.a, 1));
            soundMap.put(array_letter[1], soundPool.load(context, R.raw.b, 1));
            soundMap.put(array_letter[2], soundPool.load(context, R.raw.c, 1));
            soundMap.put(array_letter[3], soundPool.load(context, R.raw.d, 1));
            soundMap.put(array_letter[4], soundPool.load(context, R.raw.e, 1));
            soundMap.put(array_letter[5], soundPool.load(context, R.raw.f, 1));
            soundMap.put(array_letter[6], soundPool.load(context, R.raw.g, 1));
            soundMap.put(array_letter[7], soundPool.load(context, R.raw.h, 1));
            soundMap.put(array_letter[8], soundPool.load(context, R.raw.i, 1));
            soundMap.put(array_letter[9], soundPool.load(context, R.raw.j, 1));
            soundMap.put(array_letter[10], soundPool.load(context, R.raw.k, 1));
            soundMap.put(array_letter[11], soundPool.load(context, R.raw.l, 1));
            soundMap.put(array_letter[12], soundPool.load(context, R.raw.m, 1));
            soundMap.put(array_letter[13], soundPool.load(context, R.raw.n, 1));
            soundMap.put(array_letter[14], soundPool.load(context, R.raw.o, 1));
            soundMap.put(array_letter[15], soundPool.load(context, R.raw.p, 1));
            soundMap.put(array_letter[16], soundPool.load(context, R.raw.q, 1));
            soundMap.put(array_letter[17], soundPool.load(context, R.raw.r, 1));
            soundMap.put(array_letter[18], soundPool.load(context, R.raw.s, 1));
            soundMap.put(array_letter[19], soundPool.load(context, R.raw.t, 1));
            soundMap.put(array_letter[20], soundPool.load(context, R.raw.u, 1));
            soundMap.put(array_letter[21], soundPool.load(context, R.raw.v, 1));
            soundMap.put(array_letter[22], soundPool.load(context, R.raw.w, 1));
            soundMap.put(array_letter[23], soundPool.load(context, R.raw.x, 1));
            soundMap.put(array_letter[24], soundPool.load(context, R.raw.y, 1));
            soundMap.put(array_letter[25], soundPool.load(context, R.raw.z, 1));
        });
    }

    /**
     * Plays the clip once at full left and right volume, priority 0, normal rate. It returns the
     * stream ID from SoundPool.play, which is 0 when playback fails, for example when the key is
     * unknown or not loaded yet. It also returns 0 when there is no pool.
     */
    public int play(int number) {
        if (soundPool == null) {
            return 0;
        }
        return soundPool.play(soundMap.get(number), 1, 1, 0, 0, 1);
    }

    /**
     * A loop value of -1 makes SoundPool repeat the clip until stopped. Keep the returned stream
     * ID and pass it to stopPlay.
     */
    public int playLoop(int number) {
        if (soundPool == null) {
            return 0;
        }
        return soundPool.play(soundMap.get(number), 1, 1, 0, -1, 1);
    }

    /**
     * Takes a stream ID returned by play or playLoop, not a key or a sound ID.
     */
    public void stopPlay(int streamId) {
        if (soundPool == null) {
            return;
        }
        soundPool.stop(streamId);
    }

    /**
     * Frees the pool's native resources. The singleton keeps this same pool afterwards.
     */
    public void release() {
        if (soundPool == null) {
            return;
        }
        soundPool.release();
    }

    /**
     * Equal to array_number[0]. The digit keys count up from here by one per digit.
     */
    static final int KEY_NUMBER_0 = 201509150;
}
