/*
 * Part of the backend stand-in (see BackendServer): the media the seed names. Images
 * files/img/<name>.png are small solid-colour PNGs (colour from the name); videos
 * files/video/<id>.mp4 are a minimal MP4 (ftyp, then moov with an mvhd giving the video's seed
 * length; a question's explanation video takes the question's "video_length"); files/cwjs.apk is a small archive for the update link. Uploaded files in
 * server.files take precedence.
 */
package com.welmera.stub;

import com.google.gson.JsonObject;
import com.welmera.stub.BackendServer.Request;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Builds media bytes on demand for the routes it registers: a .png name under files/img gets a
 * 160×90 single-colour PNG whose colour is chosen by floorMod of the name's hash over the eight
 * COLOURS, a .mp4 name under files/video gets an MP4 header whose duration is the seed length in
 * seconds times 1000, looked up by video id first and then by a qb_questions url ending in that
 * path, and cwjs.apk gets a zip with one README entry. A null answer, as for another extension or
 * an unknown id, becomes 404 in BackendServer.handle, and byte arrays go through sendFile, so
 * Range requests are honoured.
 */
class FilesApi {
    private static final int[] COLOURS = {0x4A90D9, 0xE8A33D, 0x5BB974, 0xD9534F, 0x8E6CC9, 0x3DB8B8, 0xF2C14E, 0x7F8C8D};
    private final BackendServer server;

    FilesApi(BackendServer server) {
        this.server = server;
        server.route("files/img/*", this::image);
        server.route("files/video/*", this::video);
        server.route("files/cwjs.apk", this::apk);
    }

    private Object image(Request request) {
        String name = request.path.substring("files/img/".length());
        if (!name.endsWith(".png")) {
            return null;
        }
        return png(160, 90, COLOURS[Math.floorMod(name.hashCode(), COLOURS.length)]);
    }

    private Object video(Request request) {
        String name = request.path.substring("files/video/".length());
        if (!name.endsWith(".mp4")) {
            return null;
        }
        JsonObject video = server.find("videos", "id", name.substring(0, name.length() - 4));
        if (video != null) {
            return mp4(Long.parseLong(BackendServer.str(video, "length")) * 1000);
        }
        // A question's explanation video of the question bank, its length in "video_length".
        for (com.google.gson.JsonElement e : server.table("qb_questions")) {
            JsonObject question = e.getAsJsonObject();
            if (BackendServer.str(question, "url").endsWith("/files/video/" + name)) {
                return mp4(Long.parseLong(BackendServer.str(question, "video_length")) * 1000);
            }
        }
        return null;
    }

    private Object apk(Request request) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write("Update package of the backend stand-in.\n".getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels, new Deflater())) {
                byte[] row = new byte[1 + width * 3];
                for (int x = 0; x < width; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < height; y++) {
                    deflate.write(row);
                }
            }
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream ihdr = new DataOutputStream(header);
            ihdr.writeInt(width);
            ihdr.writeInt(height);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        d.writeInt(data.length);
        d.write(typeBytes);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** An ftyp box, then a moov box holding only an mvhd (version 0, timescale 1000, the duration in ms). */
    static byte[] mp4(long durationMs) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(28);
            out.writeBytes("ftyp");
            out.writeBytes("isom");
            out.writeInt(0x200);
            out.writeBytes("isomiso2mp41");
            out.writeInt(8 + 108);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.writeInt(0);                   // version 0, flags
            out.writeInt(0);                   // creation time
            out.writeInt(0);                   // modification time
            out.writeInt(1000);                // timescale
            out.writeInt((int) durationMs);    // duration
            out.writeInt(0x00010000);          // rate 1.0
            out.writeShort(0x0100);            // volume 1.0
            out.write(new byte[10]);           // reserved
            for (int m : new int[]{0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) {
                out.writeInt(m);               // unity matrix
            }
            out.write(new byte[24]);           // pre_defined
            out.writeInt(1);                   // next track id
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
