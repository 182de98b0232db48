package setting;

public class AlbumDisplayConfig {
}
