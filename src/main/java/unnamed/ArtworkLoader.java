/*
 * A Task whose run passes url and service to KomaMediaService.fetchArtwork and returns its result;
 * kind is ignored.
 */
package unnamed;

import app.koma.reader.KomaMediaService;

/** Downloads a track's artwork for the media service (kind 0, the only one used). */
public final class ArtworkLoader implements Task {
    private final String url;
    private final KomaMediaService service;

    public ArtworkLoader(int kind, String url, KomaMediaService service) {
        this.url = url;
        this.service = service;
    }

    @Override
    public Object run() {
        return KomaMediaService.fetchArtwork(url, service);
    }
}
