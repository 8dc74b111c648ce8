package unnamed;

public class PathBuilder {
    public String path;

    public static PathBuilder of(String start) {
        PathBuilder builder = new PathBuilder();
        builder.path = start;
        return builder;
    }

    public PathBuilder append(String part) {
        path += part;
        return this;
    }

    @Override
    public String toString() {
        return path;
    }
}
