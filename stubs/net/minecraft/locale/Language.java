// Stand-in for net.minecraft.locale.Language (Minecraft 1.20.1): en_us translations read from the classpath.
package net.minecraft.locale;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class Language {
	private static Language instance;
	private final Map<String, String> entries = new HashMap<>();

	private Language() {
		for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
			if (entry.isEmpty())
				continue;
			File file = new File(entry);
			try {
				if (file.isDirectory())
					loadDirectory(file);
				else if (file.isFile() && (entry.endsWith(".jar") || entry.endsWith(".zip")))
					loadJar(file);
			} catch (IOException e) {
				throw new UncheckedIOException("Could not read language files from " + file, e);
			}
		}
	}

	public static synchronized Language getInstance() {
		if (instance == null)
			instance = new Language();
		return instance;
	}

	/** The translation of the key, or the key itself when there is none. */
	public String getOrDefault(String key) {
		return entries.getOrDefault(key, key);
	}

	public boolean has(String key) {
		return entries.containsKey(key);
	}

	private void loadDirectory(File root) throws IOException {
		File[] namespaces = new File(root, "assets").listFiles(File::isDirectory);
		if (namespaces == null)
			return;
		for (File ns : namespaces) {
			File lang = new File(ns, "lang/en_us.json");
			if (lang.isFile())
				try (InputStream in = Files.newInputStream(lang.toPath())) {
					load(in);
				}
		}
	}

	private void loadJar(File jar) throws IOException {
		try (ZipFile zip = new ZipFile(jar)) {
			Enumeration<? extends ZipEntry> all = zip.entries();
			while (all.hasMoreElements()) {
				ZipEntry e = all.nextElement();
				if (e.getName().matches("assets/[^/]+/lang/en_us\\.json"))
					try (InputStream in = zip.getInputStream(e)) {
						load(in);
					}
			}
		}
	}

	private void load(InputStream in) {
		Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
		// A duplicate key keeps the value read first here, while in the game a higher resource
		// pack overrides a lower one.
		for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet())
			if (e.getValue().isJsonPrimitive())
				entries.putIfAbsent(e.getKey(), e.getValue().getAsString());
	}
}
