/*
 * Lets the user pick a TTS voice from a resource array and set speed, pitch and volume with three
 * seek bars, saving each choice in the "tts_setting" preferences. initView loads the value and
 * display arrays and looks up the default voice's index. It then lets a saved index override that
 * index and restores the three levels, each with a default of "50". initData builds the shared
 * editor from the preferences that initView opened, so it must run after initView. The seek bars
 * and the voice dialog then write through that editor, and onDestroy recycles the two TypedArrays.
 */
package com.telnora.activity.memberCenter.ui;

import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telnora.activity.R;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.widget.TypefaceTextView;
import com.telnora.activity.widget.discreteSeekbar.DiscreteSeekBar;

public class TtsSettingActivity extends BaseActivity {
    /**
     * Opened in initView; initData and every write path depend on it being non-null.
     */
    private SharedPreferences preferences;
    /**
     * One editor shared by the three seek-bar listeners and the voice dialog; each write is
     * committed with apply, which saves in the background.
     */
    private SharedPreferences.Editor editor;
    /**
     * Voice values and their display labels are looked up with the same index, so the code treats
     * the two arrays as aligned entry by entry.
     */
    private TypedArray ttsVoiceNameValue;
    private TypedArray ttsVoiceNameDisplay;
    /**
     * Index into both voice arrays for the current voice; it stays 0 when the default name is not
     * found and no index was saved.
     */
    private int nIndexParent=0;
    /**
     * Kept as strings because the preferences store these levels with putString and getString.
     */
    private String ttsSpeedValue;//语速
    private String ttsPitchValue;//音调
    private String ttsVolumeValue;//音量

    /**
     * Package-private so the generated binder can assign it directly.
     */
    @Bind(R.id.rl_tts_setting_voice_name)
    RelativeLayout rlTtsSettingVoiceName;
    @Bind(R.id.tv_setting_voice_name)
    TypefaceTextView tvSettingVoiceName;
    @Bind(R.id.seekBar_tts_speed)
    DiscreteSeekBar seekBarTtsSpeed;
    @Bind(R.id.seekBar_tts_pitch)
    DiscreteSeekBar seekBarTtsPitch;
    @Bind(R.id.seekBar_tts_volume)
    DiscreteSeekBar seekBarTtsVolume;

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tts_setting;
    }

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.tts_text_setting_title);
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        ttsVoiceNameValue = getResources().obtainTypedArray(R.array.voicer_cloud_values);
        ttsVoiceNameDisplay = getResources().obtainTypedArray(R.array.voicer_cloud_entries);
        String ttsVoiceName=getResources().getString(R.string.tts_voice_name);//发音人名称
        // Linear search for the default voice name, where the first match wins; for example, if it
        // equals the value at index 2, nIndexParent becomes 2.
        int len = ttsVoiceNameValue.length();
        for(int i = 0; i < len; i++){
            String sValue = ttsVoiceNameValue.getString(i);
            LogUtil.log(TAG, TAG + "-AAAA-ttsVoiceName-" + sValue);
            LogUtil.log(TAG, TAG + "-AAAA-defaultVoiceName-" + ttsVoiceName);
            if(ttsVoiceName.equals(sValue)){
                nIndexParent = i;
                break;
            }
        }
        LogUtil.log(TAG, TAG + "-AAAA-nIndexParent-" + nIndexParent);
        preferences = getSharedPreferences("tts_setting", MODE_PRIVATE);
        // A previously saved index takes priority; the search result is used only when the key is
        // absent.
        nIndexParent = preferences.getInt("voice_name_index_preference", nIndexParent);
        tvSettingVoiceName.setText(ttsVoiceNameDisplay.getString(nIndexParent));//发音人名称

        // Parsed with Integer.valueOf below, which succeeds for the strings the listeners here
        // write, since those are always value + "".
        ttsSpeedValue = preferences.getString("speed_preference", "50");
        ttsPitchValue = preferences.getString("pitch_preference", "50");
        ttsVolumeValue = preferences.getString("volume_preference", "50");
        seekBarTtsSpeed.setProgress(Integer.valueOf(ttsSpeedValue));//语速
        seekBarTtsPitch.setProgress(Integer.valueOf(ttsPitchValue));//音调
        seekBarTtsVolume.setProgress(Integer.valueOf(ttsVolumeValue));//音量
    }

    @Override
    protected void initData() {
        // Uses the preferences from initView; calling this first would throw a
        // NullPointerException.
        editor = preferences.edit();

        seekBarTtsSpeed.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                ttsSpeedValue = value + "";
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // Saves the last cached speed when the finger lifts.
                editor.putString("speed_preference", ttsSpeedValue);
                editor.apply();
            }
        });

        seekBarTtsPitch.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                ttsPitchValue = value + "";
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // Saves the last cached pitch when the finger lifts.
                editor.putString("pitch_preference", ttsPitchValue);
                editor.apply();
            }
        });

        seekBarTtsVolume.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                ttsVolumeValue = value + "";
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // Saves the last cached volume when the finger lifts.
                editor.putString("volume_preference", ttsVolumeValue);
                editor.apply();
            }
        });
    }

    /**
     * Shows the display labels as a single-choice list with the current index preselected.
     */
    @OnClick(R.id.rl_tts_setting_voice_name)
    public void onClick() {
        new MaterialDialog.Builder(this)
                .title(getString(R.string.tts_text_setting_voice_name))
                .items(R.array.voicer_cloud_entries)
                .itemsCallbackSingleChoice(nIndexParent,new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // The chosen position doubles as the index into the value array, following
                        // the alignment of the two arrays.
                        nIndexParent = which;
                        tvSettingVoiceName.setText(text);
                        LogUtil.log(TAG, TAG + "-tts_voice_name_value-0-" + String.valueOf(ttsVoiceNameValue));
                        LogUtil.log(TAG, TAG + "-tts_voice_name_value-1-" + ttsVoiceNameValue.getString(nIndexParent));

                        // Both the voice value and its index are saved; initView reads the index
                        // back to restore the label and the preselection.
                        editor.putString("voice_name_preference", ttsVoiceNameValue.getString(nIndexParent));
                        editor.putInt("voice_name_index_preference", nIndexParent);
                        editor.apply();
                        dialog.dismiss();
                        // The dialog is dismissed explicitly above, and true accepts the
                        // selection.
                        return true;
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        // TypedArrays from obtainTypedArray must be recycled once and not read again, so this runs
        // before super.onDestroy.
        ttsVoiceNameValue.recycle();
        ttsVoiceNameDisplay.recycle();
        super.onDestroy();
    }
}
