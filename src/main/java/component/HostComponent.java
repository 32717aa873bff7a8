package component;

/**
 * A component that listeners attach to.
 */
public interface HostComponent {
}
