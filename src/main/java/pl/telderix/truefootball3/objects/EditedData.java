/*
 * Loads the user's edits, renamed teams and per-team player lists, from a serialized .bin file and
 * keeps them in two maps with a version string. The constructor reads the file from the app's
 * external files folder when external storage is mounted, otherwise from internal storage, and
 * accepts only classes that isAllowedClass passes. After any load, failed or not, data whose
 * version is empty or 1.0 gets its player lists refilled from the database through addPlayers and
 * is marked 2.0.
 */
package pl.telderix.truefootball3.objects;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.telderix.truefootball3.helpers.DataBaseHelper;

public class EditedData implements Serializable {
	private static final long serialVersionUID = -6917922661123441897L;
	HashMap<String,String> editedTeamNames = new HashMap<String,String>();
	HashMap<String,List<PlayerStub>> editedPlayers = new HashMap<String,List<PlayerStub>>();
	/**
	 * Evaluated as a field initializer, so it is already set when the constructor body picks the
	 * folder.
	 */
	Boolean isSDPresent = (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED));
	String version = "";
	
	public EditedData(DataBaseHelper dataBaseHelper, String filename, Context context) {
		FileInputStream fos = null;        
        File folder;
        if (isSDPresent)
        	folder = new File(context.getExternalFilesDir(null), "True Football 3/" + filename + ".bin");
        else
        	folder = new File(context.getFilesDir(), filename + ".bin");
        try {
        	if (folder.exists()) {    
        		fos = new FileInputStream(folder);
        		// Overrides class lookup so every class named in the stream, including the types
        		// of nested fields, is checked before it is resolved.
        		ObjectInputStream is = new ObjectInputStream(fos) {
        			@Override
        			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        				if (!isAllowedClass(desc.getName()))
        					throw new InvalidClassException(desc.getName(), "Unexpected class in edited data");
        				return super.resolveClass(desc);
        			}
        		};
	        	// Only the three data fields are copied from the read object; if reading fails,
	        	// the maps stay empty and version stays empty, so the finally block reloads
	        	// players from the database.
	        	EditedData temp = (EditedData)is.readObject();
	        	this.editedTeamNames = temp.editedTeamNames;
	        	this.editedPlayers = temp.editedPlayers;
	        	this.version = temp.version;
	        	is.close();
        	}
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
        	// Old or missing data is always upgraded to the 2.0 player set
        	if (this.version.equals("") || this.version.equals("1.0")) {
        		addPlayers("2.0", dataBaseHelper);
        		version =  "2.0";
        	}
            try {
            	if (fos != null)
            		fos.close();
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }  
	}
	
	private static boolean isAllowedClass(String name) {
		String type = name;
		boolean isArray = false;
		while (type.startsWith("[")) {
			type = type.substring(1);
			isArray = true;
		}
		if (isArray) {
			if (type.length() == 1)
				return true;
			if (type.startsWith("L") && type.endsWith(";"))
				type = type.substring(1, type.length() - 1);
		}
		return type.startsWith("pl.telderix.truefootball3.") || type.startsWith("java.lang.") || type.startsWith("java.util.");
	}
	
	void addPlayers(String version, DataBaseHelper dataBaseHelper) {
		// Version 1.0 overlays database lists onto existing entries team by team, keeping teams
		// the database lacks; 2.0 clears first so only database lists remain; any other version
		// changes nothing.
		if (version.equals("1.0")) {
			Map<String,List<PlayerStub>> players = dataBaseHelper.fetchPlayers();
        	for (String teamCode : players.keySet()) {
        		this.editedPlayers.put(teamCode, players.get(teamCode));
        	}
		} else if (version.equals("2.0")) {
			this.editedPlayers.clear();
			Map<String,List<PlayerStub>> players = dataBaseHelper.fetchPlayers();
        	for (String teamCode : players.keySet()) {
        		this.editedPlayers.put(teamCode, players.get(teamCode));
        	}
		}
	}
	
	public HashMap<String,String> getEditedTeamNames() {
		return editedTeamNames;
	}
	
	public void setEditedTeamNames(HashMap<String,String> editedTeamNames) {
		this.editedTeamNames = editedTeamNames;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public HashMap<String,List<PlayerStub>> getEditedPlayers() {
		return editedPlayers;
	}

	public void setEditedPlayers(HashMap<String,List<PlayerStub>> editedPlayers) {
		this.editedPlayers = editedPlayers;
	}
}
