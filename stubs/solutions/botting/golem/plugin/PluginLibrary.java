package solutions.botting.golem.plugin;

/**
 * Stand-in for the plug-in host's interface: only the members this library overrides.
 */
public interface PluginLibrary {

    String getName();

    String getAuthor();
}
