package eldetia.game.browser.video;

/**
 * Stand-in for the game engine's video player type (the engine is not rebuilt here): told when a
 * render target's surface is ready.
 */
public interface VideoRenderTargetListener {
    void onRenderTargetCreated();
}
