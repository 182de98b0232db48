package mode;

public class IconResolver {
}
