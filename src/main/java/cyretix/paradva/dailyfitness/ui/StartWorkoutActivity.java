/*
 * Runs a timed workout session: a 15-second opening countdown, then exercise and break phases over
 * a list of Workout entries from DataBase, ending with a finish dialog. One MyCounter timer drives
 * the current phase, and each phase method cancels it and starts a new one. The skip button's text
 * ("skip" or "done") is the shared state that tells NextActivity and MyCounter.onFinish which
 * phase comes next, while nextid, exeno and pos track progress through the list. Saved preferences
 * set the durations and switch sound, voice and automatic breaks; each phase start plays a clip,
 * then TextToSpeech reads the title.
 */
package cyretix.paradva.dailyfitness.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import cyretix.paradva.dailyfitness.R;
import cyretix.paradva.dailyfitness.model.Workout;
import cyretix.paradva.dailyfitness.util.Constant;
import cyretix.paradva.dailyfitness.util.DataBase;
import cyretix.paradva.dailyfitness.util.Utility;

public class StartWorkoutActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, View.OnClickListener {

    /**
     * Its size marks the end of the session: once nextid reaches it, the next step opens the
     * finish dialog.
     */
    ArrayList<Workout> workoutArrayList;
    ImageView back, info;
    LinearLayout clockframe;
    Utility utility;
    SharedPreferences sp;
    private TextToSpeech tts;
    TextView headtext, skip, times, title;
    /**
     * nextid is the index of the next exercise to show and exeno its 1-based number for the title.
     * pos goes up at each break, so during an exercise it equals the index just shown, which the
     * info button uses. time is the seconds value MyCounter's constructor writes to the screen.
     */
    int time = 0, nextid = 0, exeno = 1, pos = 0;
    final long startTime = 15;
    /**
     * Seconds for a break and for an exercise; these defaults are replaced by preferences in
     * onCreate.
     */
    long btime = 30, wtime = 60;
    ImageView wimg, tv_stopwatch;
    private MediaPlayer mediaPlayer;
    /**
     * With ischange set, an exercise that runs out moves straight to a break; otherwise a dialog
     * asks first. isfinish makes speakOut say the congratulation line, and isexercise tells
     * MyCounter whether to show the countdown or leave the exercise time text.
     */
    boolean issound, ischange, isttsvoice, isfinish = false, isexercise = false;
    DataBase dataBase = null;
    int mainid, id = 0;


    /**
     * Only one timer should be live at a time, so each phase cancels this one before replacing it,
     * or the old onFinish would still switch phases.
     */
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_workout);

        // id indexes Constant.titlecolor and Constant.gobg, so it must stay within both arrays.
        // It is 0 when the extra is missing.
        id = getIntent().getIntExtra("id",0);

        tv_stopwatch = findViewById(R.id.tv_stopwatch);
        tv_stopwatch.setColorFilter(Color.parseColor(Constant.titlecolor[id]), PorterDuff.Mode.SRC_IN);

        wimg = findViewById(R.id.id_workout_img);
        back = findViewById(R.id.id_back);
        info = findViewById(R.id.id_info);
        headtext = findViewById(R.id.id_head_txt);
        times = findViewById(R.id.id_time);
        skip = findViewById(R.id.id_skip);
        skip.setBackgroundResource(Constant.gobg[id]);
        title = findViewById(R.id.id_title);
        clockframe = findViewById(R.id.id_clock_frame);

        utility = new Utility(this);
        sp = getSharedPreferences("Preference", MODE_PRIVATE);
        isttsvoice = sp.getBoolean("voice_guide", true);
        issound = sp.getBoolean("sound", true);
        ischange = sp.getBoolean("change_exercise", false);
        btime = sp.getLong("break_time", 30);
        wtime = sp.getLong("workout_time", 60);
        // Setup finishes asynchronously; onInit is called when it is ready and speaks the title
        // shown at that moment.
        tts = new TextToSpeech(this, this);

        mainid = getIntent().getIntExtra("mainid", 0);
        nextid = 0;
        workoutArrayList = new ArrayList<Workout>();
        dataBase = new DataBase(this);
        // A mainid of 0 loads the reduce-fat list; any other value loads the home workout with
        // that id.
        if (mainid == 0)
            workoutArrayList = dataBase.getReduceFatData();
        else
            workoutArrayList = dataBase.getHomeWorkoutData(mainid);

        // No exercise is shown during the opening countdown, so there is nothing for the info
        // dialog to describe.
        info.setVisibility(View.GONE);
        // time must be set before MyCounter is built, because its constructor writes it to the
        // screen; here that shows "15".
        time = (int) startTime;
        timer = new MyCounter(time * 1000, 200);
        timer.start();

        skip.setOnClickListener(this);
        back.setOnClickListener(this);
        info.setOnClickListener(this);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // Speech is in US English.
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                // language not available: stay silent
            } else {
                if (isttsvoice)
                    speakOut();
                else
                    tts.stop();
            }
        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }

    private void speakOut() {
        if (isfinish)
            tts.speak(getResources().getString(R.string.congratulation), TextToSpeech.QUEUE_FLUSH, null);
        else {
            String data = title.getText().toString();
            // The ready and take-break titles are read as they are; any other title, such as the
            // "2 / 5" count, is read after the do_exercise_txt prefix.
            if (data.equals(getResources().getString(R.string.ready_to_go)))
                tts.speak(data, TextToSpeech.QUEUE_FLUSH, null);
            else if (data.equals(getResources().getString(R.string.take_break_txt)))
                tts.speak(data, TextToSpeech.QUEUE_FLUSH, null);
            else
                tts.speak(getResources().getString(R.string.do_exercise_txt) + data, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                onBackPressed();
                break;
            case R.id.id_skip:
                NextActivity();
                break;
            case R.id.id_info:
                ExerciseInfo(pos);
                break;
        }
    }

    public void NextActivity() {
        // Example with 3 exercises: after the third ExerciseLayout nextid is 3, so tapping done
        // ends the session and no break follows the last exercise.
        if (nextid != workoutArrayList.size()) {
            // The button text tells the phase: "skip" means a countdown or break, so the next
            // exercise starts; "done" means an exercise, so a break starts.
            if (skip.getText().equals(getResources().getString(R.string.skip)))
                ExerciseLayout();
            else if (skip.getText().equals(getResources().getString(R.string.done))) {
                BreakLayout();
            }
        } else {
            timer.cancel();
            isfinish = true;
            finishwork();
        }
    }

    public void ExerciseLayout() {
        this.timer.cancel();
        wimg.setVisibility(View.VISIBLE);
        clockframe.setVisibility(View.GONE);
        info.setVisibility(View.VISIBLE);

        // exeno is still the number of this exercise, so the first one reads "1 / 3".
        title.setText(exeno + " / " + workoutArrayList.size());
        // isexercise still holds the break value while the timer is built, so the constructor may
        // write time to the screen; the line below then replaces it with the exercise's time text.
        timer = new MyCounter((wtime * 1000), 200);
        isexercise = true;
        timer.start();
        times.setText(workoutArrayList.get(nextid).getWorkoutTime());
        headtext.setText(workoutArrayList.get(nextid).getWorkoutName());
        setgif(workoutArrayList.get(nextid).getGifFile(), wimg);
        skip.setText(getResources().getString(R.string.done));
        // The clip, or its completion, triggers speech of the new title.
        setMedia(R.raw.whistle);

        // Counters advance last, so the list lookups above use the current exercise.
        exeno++;
        nextid++;
    }

    public void BreakLayout() {

        this.timer.cancel();
        wimg.setVisibility(View.GONE);
        clockframe.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.break_txt));
        info.setVisibility(View.GONE);

        // isexercise is still true while this timer is built, so the countdown digits appear from
        // onTick once it turns false.
        time = (int) btime;
        timer = new MyCounter((btime * 1000), 200);
        isexercise = false;
        timer.start();
        headtext.setText(getResources().getString(R.string.take_break_txt));
        skip.setText(getResources().getString(R.string.skip));
        setMedia(R.raw.ding);

        // Keeps pos on the exercise just finished, which the next ExerciseLayout then shows.
        pos++;
    }

    /**
     * Releases the previous MediaPlayer and builds a new one on every call. With sound on, speech
     * waits for the clip to finish. With sound off, it starts at once.
     */
    public void setMedia(int res_play) {
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(getApplicationContext(), res_play);
        mediaPlayer.setLooping(false);
        if (issound) {
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (isttsvoice)
                        speakOut();
                    else
                        tts.stop();
                }
            });
        } else {
            mediaPlayer.stop();
            if (isttsvoice)
                speakOut();
            else
                tts.stop();
        }
    }

    public void finishwork() {
        // isfinish is already true, so the speech after this clip is the congratulation line.
        setMedia(R.raw.ding);

        Dialog popup = new Dialog(this);
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup.setContentView(R.layout.dlg_finish_layout);
        popup.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The dialog cannot be dismissed by back or outside touches; only OK closes it, and that
        // also closes the activity.
        popup.setCancelable(false);
        popup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        popup.getWindow().setGravity(Gravity.CENTER);
        popup.show();

        TextView ok = popup.findViewById(R.id.id_ok);
        ok.setBackgroundResource(Constant.gobg[id]);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();

                isfinish = false;
                finish();
            }
        });
    }

    /**
     * The pos parameter hides the field of the same name; the caller passes the field.
     */
    public void ExerciseInfo(int pos) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_info);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        ImageView wimg = dialog.findViewById(R.id.id_wimg);
        TextView tv_info = dialog.findViewById(R.id.id_txt_info);
        TextView wname = dialog.findViewById(R.id.id_workout_name);

        wname.setText(workoutArrayList.get(pos).getWorkoutName());

        setgif(workoutArrayList.get(pos).getGifFile(), wimg);
        tv_info.setText(workoutArrayList.get(pos).getWorkoutStep());
    }

    public void setgif(String filename, ImageView ivGif) {
        // Resolves the name inside the app cache directory and has Glide play it as an animated
        // GIF; the file has to be there already.
        File file = new File(getCacheDir() + File.separator + filename);
        Glide.with(this).asGif().load(file).into(ivGif);
    }

    /**
     * Replaces the default back action with a quit prompt; the current timer keeps running while
     * the prompt is open.
     */
    @Override
    public void onBackPressed() {

        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dlg_compelete);
        d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        d.getWindow().setGravity(Gravity.CENTER);
        d.setCancelable(false);
        d.show();

        TextView yes = d.findViewById(R.id.id_yes);
        TextView no = d.findViewById(R.id.id_no);
        TextView info = d.findViewById(R.id.id_msg);


        yes.setBackgroundResource(Constant.gobg[id]);
        info.setText(getResources().getString(R.string.quit_msg));

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                d.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
    }

    /**
     * Shown when an exercise timer runs out and ischange is off.
     */
    private void FinishExerciseDailog() {
        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dlg_compelete);
        d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        d.getWindow().setGravity(Gravity.CENTER);
        d.setCancelable(false);
        d.show();

        TextView yes = d.findViewById(R.id.id_yes);
        TextView no = d.findViewById(R.id.id_no);
        TextView info = d.findViewById(R.id.id_msg);

        yes.setBackgroundResource(Constant.gobg[id]);
        info.setText(getResources().getString(R.string.complete_workout_txt));

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BreakLayout();
                d.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No changes the exercise repeating: a fresh full-length timer for the same
                // exercise, whose new MyCounter also resets the spoken-count flags. nextid was
                // already advanced, so the next step still follows correctly.
                timer = new MyCounter((wtime * 1000), 200);
                isexercise = true;
                timer.start();
                d.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        // onCreate always assigns the timer, so it is not null here.
        timer.cancel();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * The flags belong to each instance, so every phase speaks each count once and a new timer
     * starts with them all cleared.
     */
    public class MyCounter extends CountDownTimer {

        boolean sec_0 = false, sec_1 = false, sec_2 = false, sec_3 = false, sec_10 = false;

        public MyCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

            if (!isexercise)
                times.setText("" + time);
        }

        @Override
        public void onFinish() {
            System.out.println("Timer Completed.");
            // The same branching as NextActivity, except that when an exercise ends ischange
            // chooses between going straight to a break and asking in a dialog.
            if (nextid != workoutArrayList.size()) {
                if (skip.getText().equals(getResources().getString(R.string.skip)))
                    ExerciseLayout();
                else if (skip.getText().equals(getResources().getString(R.string.done))) {
                    if (ischange) {
                        BreakLayout();
                    } else {
                        FinishExerciseDailog();
                    }
                }
            } else {
                timer.cancel();
                isfinish = true;
                finishwork();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

            if (isexercise) {
                if (isttsvoice) {
                    // Ticks come every 200 ms, so integer division gives the same second about
                    // five times (10999 ms and 10000 ms both give 10); the flag makes it speak
                    // once.
                    if ((((millisUntilFinished / 1000)) == 10 && !sec_10)) {
                        sec_10 = true;
                        tts.speak("10 Seconds Left", TextToSpeech.QUEUE_FLUSH, null);
                    }
                } else {
                    tts.stop();
                }
            } else {
                // In countdowns and breaks the remaining whole seconds are shown; in exercises the
                // time text set by ExerciseLayout stays.
                times.setText("" + (millisUntilFinished / 1000));
            }

            if (isttsvoice) {
                // The chain speaks at most one number per tick, and each number only once per
                // timer.
                if (((millisUntilFinished / 1000) == 3 && !sec_3)) {
                    sec_3 = true;
                    tts.speak("3", TextToSpeech.QUEUE_FLUSH, null);
                } else if (((millisUntilFinished / 1000) == 2 && !sec_2)) {
                    sec_2 = true;
                    tts.speak("2", TextToSpeech.QUEUE_FLUSH, null);
                } else if (((millisUntilFinished / 1000) == 1 && !sec_1)) {
                    sec_1 = true;
                    tts.speak("1", TextToSpeech.QUEUE_FLUSH, null);
                } else if (((millisUntilFinished / 1000) == 0 && !sec_0)) {
                    sec_0 = true;
                    tts.speak("0", TextToSpeech.QUEUE_FLUSH, null);
                }
            } else {
                tts.stop();
            }

            System.out.println("Timer  : " + (millisUntilFinished / 1000));
        }
    }


}
