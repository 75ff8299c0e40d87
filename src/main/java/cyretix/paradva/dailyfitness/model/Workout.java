/*
 * Holds one exercise entry as a mutable Serializable value: three int keys plus text for the name,
 * GIF file name, time, steps and advantage, each with a getter and setter. One constructor sets
 * all eight fields, the other leaves mainId at its default of 0, and toString prints every field.
 */
package cyretix.paradva.dailyfitness.model;

import java.io.Serializable;

public class Workout implements Serializable {

    /**
     * Package-private, so code in this package can read or change these directly without the
     * setters.
     */
    int workoutId, mainId, exeno;
    /**
     * workoutTime is text, and StartWorkoutActivity shows it unchanged; gifFile is a bare file
     * name that StartWorkoutActivity looks up inside the app cache directory.
     */
    String workoutName, gifFile, workoutTime, workoutStep, advantage;

    public Workout(int exeno, int workoutId, int mainId, String workoutName, String gifFile, String workoutTime, String workoutStep, String advantage) {
        this.exeno = exeno;
        this.workoutId = workoutId;
        this.mainId = mainId;
        this.workoutName = workoutName;
        this.gifFile = gifFile;
        this.workoutTime = workoutTime;
        this.workoutStep = workoutStep;
        this.advantage = advantage;
    }

    /**
     * mainId is not set here, so it stays 0.
     */
    public Workout(int exeno, int workoutId, String workoutName, String gifFile, String workoutTime, String workoutStep, String advantage) {
        this.exeno = exeno;
        this.workoutId = workoutId;
        this.workoutName = workoutName;
        this.gifFile = gifFile;
        this.workoutTime = workoutTime;
        this.workoutStep = workoutStep;
        this.advantage = advantage;
    }

    public int getExeno() {
        return exeno;
    }

    public void setExeno(int exeno) {
        this.exeno = exeno;
    }

    public int getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(int workoutId) {
        this.workoutId = workoutId;
    }

    public int getMainId() {
        return mainId;
    }

    public void setMainId(int mainId) {
        this.mainId = mainId;
    }

    public String getWorkoutName() {
        return workoutName;
    }

    public void setWorkoutName(String workoutName) {
        this.workoutName = workoutName;
    }

    public String getGifFile() {
        return gifFile;
    }

    public void setGifFile(String gifFile) {
        this.gifFile = gifFile;
    }

    public String getWorkoutTime() {
        return workoutTime;
    }

    public void setWorkoutTime(String workoutTime) {
        this.workoutTime = workoutTime;
    }

    public String getWorkoutStep() {
        return workoutStep;
    }

    public void setWorkoutStep(String workoutStep) {
        this.workoutStep = workoutStep;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    @Override
    public String toString() {
        return "Workout{" +
                "workoutId=" + workoutId +
                ", mainId=" + mainId +
                ", exeno=" + exeno +
                ", workoutName='" + workoutName + '\'' +
                ", gifFile='" + gifFile + '\'' +
                ", workoutTime='" + workoutTime + '\'' +
                ", workoutStep='" + workoutStep + '\'' +
                ", advantage='" + advantage + '\'' +
                '}';
    }
}
