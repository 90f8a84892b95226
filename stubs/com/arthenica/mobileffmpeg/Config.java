// Stand-in for the mobile FFmpeg library's runner: runs the system ffmpeg with the given arguments and returns its exit code.
package com.arthenica.mobileffmpeg;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Config {
	public static int a(long executionId, String[] arguments) {
		List<String> command = new ArrayList<>();
		command.add("ffmpeg");
		command.addAll(Arrays.asList(arguments));
		ProcessBuilder builder = new ProcessBuilder(command);
		builder.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
		builder.redirectErrorStream(true);
		builder.redirectOutput(ProcessBuilder.Redirect.DISCARD);
		Process process;
		try {
			process = builder.start();
		} catch (IOException e) {
			return 1;
		}
		try {
			return process.waitFor();
		} catch (InterruptedException e) {
			process.destroy();
			Thread.currentThread().interrupt();
			return 255;
		}
	}
}
