package app.prirorix.com;

/**
 * Static holder kept by the compose screens (ShareText, ShareTextPageAdmin, SharePlaces,
 * SharePVT); none of them reads anything from it.
 */
public final class PostSessionHelper {
}
