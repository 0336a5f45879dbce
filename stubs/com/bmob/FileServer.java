/*
 * Part of the replacement of the Bmob backend SDK for this app (no server: an in-process store).
 * Its file server: started on the first upload, on loopback at a port the system chooses, it
 * serves over http exactly the stored copies that d_2 hands it, so that their urls load through
 * Volley like any other picture.
 */
package com.bmob;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class FileServer implements Runnable {
	private static FileServer instance;

	private final ServerSocket server;
	private final Map<String, File> files = new ConcurrentHashMap<String, File>();

	private FileServer(ServerSocket server) {
		this.server = server;
	}

	/** Serves the stored copy from now on and gives its http url. */
	static synchronized String publish(File copy) throws IOException {
		if (instance == null) {
			instance = new FileServer(new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")));
			Thread thread = new Thread(instance, "bmob-file-server");
			thread.setDaemon(true);
			thread.start();
		}
		instance.files.put(copy.getName(), copy);
		return "http://127.0.0.1:" + instance.server.getLocalPort() + "/" + Uri.encode(copy.getName());
	}

	public void run() {
		while (true) {
			try {
				Socket client = server.accept();
				try {
					serve(client);
				} finally {
					client.close();
				}
			} catch (IOException e) {
				// the client went away; serve the next one
			}
		}
	}

	/** Answers one request "GET /NAME": the stored copy of that name, else 404. */
	private void serve(Socket client) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
		String[] request = String.valueOf(reader.readLine()).split(" ");
		for (String header = reader.readLine(); header != null && header.length() > 0; header = reader.readLine()) {
			// headers are not needed
		}
		File file = request.length > 1 && request[1].startsWith("/") ? files.get(Uri.decode(request[1].substring(1))) : null;
		OutputStream out = client.getOutputStream();
		if (file == null || !file.isFile()) {
			out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
			out.flush();
			return;
		}
		out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + file.length() + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
		InputStream in = new FileInputStream(file);
		try {
			copy(in, out);
		} finally {
			in.close();
		}
		out.flush();
	}

	/** Writes all that is left of in to out. */
	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
	}
}
