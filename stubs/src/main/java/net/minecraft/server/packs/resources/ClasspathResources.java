// Stand-in for the game's resource manager: reads data and asset files from the class path.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import org.jspecify.annotations.Nullable;

public final class ClasspathResources {
    private static final Gson GSON = new Gson();

    private ClasspathResources() {
    }

    /** Every file under the top folder (such as "data") whose path matches the pattern, by path. */
    public static Map<String, URL> list(String top, String pattern) {
        Map<String, URL> found = new TreeMap<>();
        try {
            for (URL root : Collections.list(loader().getResources(top))) collect(root, top, pattern, found);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    /** Every file matching the pattern in the class path entry that holds the given file. */
    public static Map<String, URL> listBeside(URL marker, String markerPath, String pattern) {
        Map<String, URL> found = new TreeMap<>();
        collect(marker, markerPath, pattern, found);
        return found;
    }

    private static void collect(URL url, String path, String pattern, Map<String, URL> found) {
        try {
            if (url.getProtocol().equals("jar")) {
                JarURLConnection connection = (JarURLConnection) url.openConnection();
                connection.setUseCaches(false);
                try (var jar = connection.getJarFile()) {
                    jar.stream().map(entry -> entry.getName()).filter(name -> name.matches(pattern))
                            .forEach(name -> found.putIfAbsent(name, loader().getResource(name)));
                }
                return;
            }
            Path base = Paths.get(url.toURI());
            for (String ignored : path.split("/")) base = base.getParent();
            try (Stream<Path> files = Files.walk(base)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String name = base.relativize(file).toString().replace('\\', '/');
                    if (name.matches(pattern)) found.putIfAbsent(name, file.toUri().toURL());
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot list " + url, e);
        }
    }

    /** The JSON file at the path as plain values (Map, List, String, Double, Boolean), or null if absent. */
    public static @Nullable Object readJson(String path) {
        URL url = loader().getResource(path);
        return url == null ? null : readJson(url);
    }

    public static Object readJson(URL url) {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, Object.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static ClassLoader loader() {
        return ClasspathResources.class.getClassLoader();
    }
}
