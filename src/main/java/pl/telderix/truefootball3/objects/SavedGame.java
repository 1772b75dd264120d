/*
 * Describes one saved game by its two File references, the team name, a long date-time value and
 * an sdCard flag. The constructor sets all five, and afterwards they change only through the
 * setters. It holds no file contents and neither reads nor writes the files.
 */
package pl.telderix.truefootball3.objects;

import java.io.File;
import java.io.Serializable;

public class SavedGame implements Serializable {

    private static final long serialVersionUID = -1244738693653252715L;

    File binFile;
    File infoFile;
    String teamName;
    /**
     * The value is stored exactly as given; nothing here converts or formats it.
     */
    long dateTime;
    boolean sdCard;

    public SavedGame(File binFile, File infoFile, String teamName, long dateTime,
                     boolean sdCard) {
        this.binFile = binFile;
        this.infoFile = infoFile;
        this.teamName = teamName;
        this.dateTime = dateTime;
        this.sdCard = sdCard;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public boolean isSdCard() {
        return sdCard;
    }

    public void setSdCard(boolean sdCard) {
        this.sdCard = sdCard;
    }

    public File getBinFile() {
        return binFile;
    }

    public void setBinFile(File binFile) {
        this.binFile = binFile;
    }

    public File getInfoFile() {
        return infoFile;
    }

    public void setInfoFile(File infoFile) {
        this.infoFile = infoFile;
    }
}
