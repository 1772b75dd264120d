package pl.telderix.truefootball3.helpers;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.objects.UserDataSerializable;

/**
 * Writes a game to a save file; used by the save screen and by the autosave.
 */
public class SaveGameHelper {

	public static void save(UserData ud, File file) throws IOException {
		UserDataSerializable uds = new UserDataSerializable();
		uds.copyData(ud);
		FileOutputStream fos = new FileOutputStream(file);
		ObjectOutputStream os = new ObjectOutputStream(fos);
		os.writeObject(uds);
		os.close();
		fos.close();
	}

	/**
	 * Keeps one autosave slot: the earlier autosave is replaced. The name keeps the
	 * team-underscore form the load screen reads.
	 */
	public static void autosave(UserData ud, Context context) {
		File target = new File(context.getFilesDir(), ud.getChosenTeam().getName() + "_autosave.sav");
		File tmp = new File(context.getFilesDir(), target.getName() + ".tmp");
		try {
			save(ud, tmp);
		} catch (IOException e) {
			tmp.delete();
			e.printStackTrace();
			return;
		}
		for (File f : context.getFilesDir().listFiles())
			if (f.getName().endsWith("_autosave.sav"))
				f.delete();
		if (!tmp.renameTo(target))
			System.err.println("Autosave could not be moved into place: " + tmp.getName());
	}
}
