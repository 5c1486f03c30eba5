package app.prirorix.com;

/**
 * Created and kept by Search, Chat, SharePVT and PhotoTag; none of them reads anything from it.
 */
final class ChatState {
}
