/*
 * A directory browser built on AlertDialog item lists. loadFileList fills files and names for
 * currentPath as two parallel lists, and showDialog builds a new dialog from them each time it is
 * called. Choosing a folder reloads the lists and opens the dialog again. Choosing a file closes
 * it and notifies every listener in the order they were added. Listeners must be added before the
 * user picks a file to receive it.
 */
package pl.telderix.truefootball3.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the folders and the files ending with fileEndsWith (all files when it is null) of a
 * directory. Tapping ".." or a folder opens it; tapping a file passes it to the listeners.
 */
public class FileDialog {

	private static final String PARENT_DIR = "..";

	private final Activity activity;
	private final String fileEndsWith;
	private final List<FileSelectedListener> fileListeners = new ArrayList<FileSelectedListener>();
	private File currentPath;
	/**
	 * Has the same order and length as names, so the index of a dialog item picks its File here.
	 */
	private List<File> files = new ArrayList<File>();
	private String[] names;

	public interface FileSelectedListener {
		void fileSelected(File file);
	}

	public FileDialog(Activity activity, File path, String fileEndsWith) {
		this.activity = activity;
		this.fileEndsWith = fileEndsWith;
		loadFileList(path);
	}

	public void addFileListener(FileSelectedListener listener) {
		fileListeners.add(listener);
	}

	public void showDialog() {
		// setItems takes the names array as it is at this moment, so a new folder's contents
		// appear only after the dialog is rebuilt.
		new AlertDialog.Builder(activity).setTitle(currentPath.getPath()).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Index 0 is the parent folder whenever the current folder has one.
				File chosenFile = files.get(which);
				dialog.dismiss();
				if (chosenFile.isDirectory()) {
					loadFileList(chosenFile);
					showDialog();
				} else {
					for (FileSelectedListener listener : fileListeners) {
						listener.fileSelected(chosenFile);
					}
				}
			}
		}).show();
	}

	private void loadFileList(File path) {
		currentPath = path;
		files = new ArrayList<File>();
		List<String> labels = new ArrayList<String>();
		// A root has no parent, so no ".." entry is added there.
		if (path.getParentFile() != null) {
			files.add(path.getParentFile());
			labels.add(PARENT_DIR);
		}
		// listFiles returns null when the path is not a readable directory, and then only ".." is
		// listed.
		File[] content = path.listFiles();
		if (content != null) {
			// Files sort by pathname, so folders and files are mixed in name order.
			Arrays.sort(content);
			for (File file : content) {
				if (file.isDirectory()) {
					files.add(file);
					labels.add(file.getName() + "/");
				} else if (fileEndsWith == null || file.getName().endsWith(fileEndsWith)) {
					files.add(file);
					labels.add(file.getName());
				}
			}
		}
		names = labels.toArray(new String[labels.size()]);
	}
}
