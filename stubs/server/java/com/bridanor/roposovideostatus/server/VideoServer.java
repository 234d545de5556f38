/*
 * Stand-in for the app's server, which can't be had: a small HTTP server on 127.0.0.1 that serves
 * one data folder. The folder's videos.json is the video list (id, name, cat, lang, vlike, view):
 * VideoDataShort.php answers it in random order, VideoDataLatestShort.php by ascending id.
 * VideoLikeUpdate.php and VideoViewUpdate.php add one to the vlike or the view of the video whose
 * id the form field id names, which the next list shows. Any other path is a file of the folder
 * (main.json, <name>-<id>.mp4, <id>.png), 404 when absent. Counts live in memory only.
 * Usage: java -cp target/test-classes:<gson jar> com.bridanor.roposovideostatus.server.VideoServer <data folder> <port>
 */
package com.bridanor.roposovideostatus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class VideoServer {
    private final File data;
    private final JsonArray videos;
    private final HttpServer server;

    public VideoServer(File data, int port) throws IOException {
        this.data = data;
        videos = JsonParser.parseString(Files.readString(new File(data, "videos.json").toPath())).getAsJsonArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** The base address for the app's Utility.link. */
    public String link() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        switch (path) {
            case "VideoDataShort.php": body = list(false); break;
            case "VideoDataLatestShort.php": body = list(true); break;
            case "VideoLikeUpdate.php": body = count(exchange, "vlike"); break;
            case "VideoViewUpdate.php": body = count(exchange, "view"); break;
            default:
                File file = new File(data, path);
                body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private synchronized byte[] list(boolean latest) {
        List<JsonElement> list = new ArrayList<>(videos.asList());
        if (latest) {
            list.sort(Comparator.comparingInt(video -> Integer.parseInt(video.getAsJsonObject().get("id").getAsString())));
        } else {
            Collections.shuffle(list);
        }
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array.toString().getBytes(UTF_8);
    }

    /** Adds one to field of the video that the form field id names; answers how many changed. */
    private byte[] count(HttpExchange exchange, String field) throws IOException {
        String id = null;
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2 && URLDecoder.decode(nameValue[0], UTF_8).equals("id")) {
                id = URLDecoder.decode(nameValue[1], UTF_8);
            }
        }
        int changed = 0;
        synchronized (this) {
            for (JsonElement element : videos) {
                JsonObject video = element.getAsJsonObject();
                if (video.get("id").getAsString().equals(id)) {
                    video.addProperty(field, String.valueOf(Integer.parseInt(video.get(field).getAsString()) + 1));
                    changed++;
                }
            }
        }
        return String.valueOf(changed).getBytes(UTF_8);
    }

    public static void main(String[] args) throws IOException {
        VideoServer server = new VideoServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " at " + server.link());
    }
}
