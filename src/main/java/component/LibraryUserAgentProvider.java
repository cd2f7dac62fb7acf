/*
 * Builds a user-agent string of name/version pairs. The versions given at construction are
 * formatted once and kept, while the registry's versions are formatted again on each call and
 * appended. createComponent binds it as the UserAgentProvider, fed with the container's set of
 * LibraryVersion and the shared registry.
 */
package component;

import java.util.Iterator;
import java.util.Set;

import components.ComponentBuilder;
import components.Dependency;

/**
 * A {@link UserAgentProvider} which provides the library versions it was constructed with, plus the ones held by
 * the registry.
 *
 * @see LibraryInfoRegistry
 */
public class LibraryUserAgentProvider implements UserAgentProvider {
    private final String userAgent;
    private final LibraryInfoRegistry infoRegistry;

    LibraryUserAgentProvider(Set<LibraryVersion> staticVersions, LibraryInfoRegistry infoRegistry) {
        this.userAgent = formatVersions(staticVersions);
        this.infoRegistry = infoRegistry;
    }

    public static ComponentBuilder createComponent() {
        return ComponentBuilder.builder(UserAgentProvider.class)
                .add(Dependency.setOf(LibraryVersion.class))
                .factory(container -> new LibraryUserAgentProvider(container.setOf(LibraryVersion.class), LibraryInfoRegistry.getInstance()))
                .build();
    }

    /**
     * Joins pairs with single spaces and no trailing one, in the set's iteration order, so {a 1.0,
     * b 2.1} gives "a/1.0 b/2.1".
     */
    private static String formatVersions(Set<LibraryVersion> libraryVersions) {
        StringBuilder versions = new StringBuilder();
        Iterator<LibraryVersion> versionsIter = libraryVersions.iterator();
        while (versionsIter.hasNext()) {
            LibraryVersion libraryVersion = versionsIter.next();
            versions.append(libraryVersion.getLibraryName()).append('/').append(libraryVersion.getVersion());
            if (versionsIter.hasNext()) {
                versions.append(' ');
            }
        }
        return versions.toString();
    }

    @Override
    public String getUserAgent() {
        // Reading the registry on every call picks up versions registered after construction. An
        // empty registry returns the stored string with no extra space.
        if (infoRegistry.getRegisteredVersions().isEmpty()) {
            return userAgent;
        }
        return userAgent + " " + formatVersions(infoRegistry.getRegisteredVersions());
    }
}
