package app.prirorix.com.webview;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Finds a running process by its command line, read from /proc/<pid>/cmdline.
 */
final class ProcessFinder {

	/**
	 * Returns the id of the first process whose command (the first cmdline argument) equals the
	 * given one, or -1 when none is running or /proc cannot be read.
	 */
	static int findProcessId(String command) {
		File[] entries = new File("/proc").listFiles();
		if (entries == null) {
			return -1;
		}
		for (File entry : entries) {
			int pid;
			try {
				pid = Integer.parseInt(entry.getName());
			} catch (NumberFormatException e) {
				continue;
			}
			byte[] buffer = new byte[512];
			int length;
			try {
				FileInputStream in = new FileInputStream(new File(entry, "cmdline"));
				try {
					length = in.read(buffer);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				continue;
			}
			if (length <= 0) {
				continue;
			}
			// Arguments are separated by NUL bytes; the first one is the command.
			int end = 0;
			while (end < length && buffer[end] != 0) {
				end++;
			}
			if (command.equals(new String(buffer, 0, end))) {
				return pid;
			}
		}
		return -1;
	}
}
