package component;

import android.content.Context;

import components.ComponentBuilder;
import components.Dependency;

/**
 * ComponentBuilder helpers to bind library versions.
 */
public abstract class VersionComponents {
    /**
     * Create a component that registers the given library name and version.
     */
    public static ComponentBuilder libraryComponent(String name, String version) {
        // Registers a fixed value into the LibraryVersion set.
        return ComponentBuilder.intoSet(LibraryVersion.create(name, version), LibraryVersion.class);
    }

    /**
     * Create a component that registers the given library with a version computed from the current context.
     */
    public static ComponentBuilder contextComponent(String libraryName, ValueExtractor valueExtractor) {
        // The version is computed when the container creates the component, from the Context
        // dependency declared here.
        return ComponentBuilder.intoSetBuilder(LibraryVersion.class)
                .add(Dependency.of(Context.class))
                .factory(c -> LibraryVersion.create(libraryName, valueExtractor.extract(c.get(Context.class))))
                .build();
    }

    /**
     * Extracts version information from the given input.
     */
    public interface ValueExtractor {
        /**
         * Receives the Context as a plain Object.
         */
        String extract(Object input);
    }
}
