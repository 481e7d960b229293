package unnamed;

public final class GameRenderer
{
    private static float orbitRadius;
    private static int trailCount;
    private static float speedScale;
    private static float spin;
    public static float offsetX;
    public static float offsetY;
    private static SpriteImage[] ballImages;
    public static SpriteImage[] borderImages;
    private static SpriteImage[] aimImages;
    private static SpriteImage shipImage;
    private static Vector2 aimDir;
    private static float aimPhase;
    
    public static void loadImages() {
        ImageCache.getImage("/gameplay/marker.png");
        GameRenderer.ballImages[0] = ImageCache.getImage("/gameplay/roll_ball1.png");
        GameRenderer.ballImages[1] = ImageCache.getImage("/gameplay/roll_ball2.png");
        GameRenderer.ballImages[2] = ImageCache.getImage("/gameplay/roll_ball3.png");
        GameRenderer.ballImages[3] = ImageCache.getImage("/gameplay/roll_ball4.png");
        GameRenderer.ballImages[4] = ImageCache.getImage("/gameplay/roll_ball5.png");
        GameRenderer.ballImages[5] = ImageCache.getImage("/gameplay/roll_ball6.png");
        GameRenderer.ballImages[6] = ImageCache.getImage("/gameplay/bomb_ball.png");
        GameRenderer.ballImages[7] = ImageCache.getImage("/gameplay/time_ball.png");
        GameRenderer.ballImages[8] = ImageCache.getImage("/gameplay/rainbow_ball.png");
        GameRenderer.ballImages[9] = ImageCache.getImage("/gameplay/fire_ball.png");
        GameRenderer.ballImages[10] = ImageCache.getImage("/gameplay/wall_ball.png");
        GameRenderer.ballImages[11] = ImageCache.getImage("/gameplay/item_ball.png");
        GameRenderer.shipImage = ImageCache.getImage("/gameplay/spaceship.png");
        GameRenderer.borderImages[0] = ImageCache.getImage("/gameplay/border1_left.png");
        GameRenderer.borderImages[1] = ImageCache.getImage("/gameplay/border1_right.png");
        GameRenderer.borderImages[2] = ImageCache.getImage("/gameplay/border1_top.png");
        GameRenderer.aimImages[0] = ImageCache.getImage("/gameplay/hud_aim_1.png");
        GameRenderer.aimImages[1] = ImageCache.getImage("/gameplay/hud_aim_2.png");
        GameRenderer.aimImages[2] = ImageCache.getImage("/gameplay/hud_aim_3.png");
        GameRenderer.aimImages[3] = GameRenderer.aimImages[1];
    }
    
    public static void drawGame() {
        if (GameEngine.turret == null) {
            return;
        }
        Painter2.drawCentered(GameRenderer.shipImage, (int)(GameEngine.turret.x * GameEngine.scale) + (int)GameRenderer.offsetX, (int)((GameEngine.turret.y + 0.0f) * GameEngine.scale) + (int)GameRenderer.offsetY);
        if (GameCore.isLeftHeld()) {
            final float turn = 180.0f * GameCore.dtime / 2000.0f;
            if (!(GameEngine.turret.angle < -75.0f)) {
                final Turret world;
                (world = GameEngine.turret).angle -= turn;
            }
        }
        else if (GameCore.isRightHeld()) {
            final float turn = 180.0f * GameCore.dtime / 2000.0f;
            if (!(GameEngine.turret.angle > 75.0f)) {
                final Turret world2;
                (world2 = GameEngine.turret).angle += turn;
            }
        }
        Vector2.rotate(GameEngine.turret.angle, GameRenderer.aimDir);
        final int shipX = (int)(GameEngine.turret.x * GameEngine.scale);
        final int shipY = (int)((GameEngine.turret.y + 0.0f) * GameEngine.scale);
        final int aimX = (int)(shipX - GameRenderer.orbitRadius * GameRenderer.aimDir.x);
        final int aimY = (int)(shipY - GameRenderer.orbitRadius * GameRenderer.aimDir.y);
        aimTrail:
        if (!GameCore.started) {
            final int shipScreenX = shipX + (int)GameRenderer.offsetX;
            final int shipScreenY = shipY + (int)GameRenderer.offsetY;
            final int aimScreenX = aimX + (int)GameRenderer.offsetX;
            final int aimScreenY = aimY + (int)GameRenderer.offsetY;
            final int tipX = aimScreenX;
            final int baseY = shipScreenY;
            final int baseX = shipScreenX;
            final float lengthSq;
            final float length = (float)Math.sqrt(lengthSq = (tipX - baseX) * (float)(tipX - baseX) + (aimScreenY - baseY) * (float)(aimScreenY - baseY));
            final float dirX = (tipX - baseX) / length;
            final float dirY = (aimScreenY - baseY) / length;
            Painter2.setColor(16777215);
            final float aimPhase = GameRenderer.aimPhase;
            final float frameDelta = GameCore.dtime;
            final float speed = GameRenderer.speedScale;
            GameRenderer.aimPhase = aimPhase + frameDelta / speed;
            for (int i = 0; i < GameRenderer.trailCount; ++i) {
                final int dotX = (int)(baseX + dirX * length * i / GameRenderer.trailCount);
                final int dotY = (int)(baseY + dirY * length * i / GameRenderer.trailCount);
                if (dotX > GameRenderer.borderImages[0].getWidth() && dotX < GameCore.screenWidth - GameRenderer.borderImages[1].getWidth()) {
                    Painter2.drawImage(GameRenderer.aimImages[(i + (int)GameRenderer.aimPhase) % 4], dotX, dotY, 3);
                }
            }
            // When the aim line crosses a side border, draw its reflection from the hit point
            int wallY;
            int wallX;
            int rise;
            if (tipX < 0 + GameRenderer.borderImages[0].getWidth()) {
                final float drop = (float)(baseY - aimScreenY) * baseX / (Math.abs(tipX) + Math.abs(baseX));
                wallY = (int)(GameCore.screenHeight - (GameCore.screenHeight - baseY + drop));
                wallX = GameRenderer.borderImages[0].getWidth();
                rise = baseY - wallY;
            }
            else {
                if (tipX <= GameCore.screenWidth - GameRenderer.borderImages[1].getWidth()) {
                    break aimTrail;
                }
                final float drop = (float)(baseY - aimScreenY) * baseX / (tipX - baseX);
                wallY = (int)(GameCore.screenHeight - (GameCore.screenHeight - baseY + drop));
                wallX = GameCore.screenWidth - GameRenderer.borderImages[1].getWidth();
                rise = baseY - wallY;
            }
            final int bounceDx = baseX - wallX;
            final int bounceDy = wallY - rise - wallY;
            final float bounceLengthSq;
            final float bounceLength = (float)Math.sqrt(bounceLengthSq = bounceDx * (float)bounceDx + bounceDy * (float)bounceDy);
            final float bounceDirX = bounceDx / bounceLength;
            final float bounceDirY = bounceDy / bounceLength;
            for (int j = 0; j < GameRenderer.trailCount / 4 * 3; ++j) {
                final int dotX = (int)(wallX + bounceDirX * bounceLength * j / GameRenderer.trailCount / 4.0f * 3.0f);
                final int dotY = (int)(wallY + bounceDirY * bounceLength * j / GameRenderer.trailCount / 4.0f * 3.0f);
                Painter2.drawCentered(GameRenderer.aimImages[(j + (int)GameRenderer.aimPhase) % 4], dotX, dotY);
            }
        }
        if (GameEngine.playerSprite != null && GameEngine.playerSprite.sequenceTimer < 0) {
            Painter2.drawCentered(GameRenderer.ballImages[GameEngine.turret.Color - 1], (int)(GameEngine.turret.x * GameEngine.scale) + (int)GameRenderer.offsetX, (int)((GameEngine.turret.y + 0.0f) * GameEngine.scale) + (int)GameRenderer.offsetY);
        }
        for (int k = 0; k < GameEngine.turret.Ball.size(); ++k) {
            final Ball ball = (Ball)GameEngine.turret.Ball.elementAt(k);
            Painter2.drawCentered(GameRenderer.ballImages[ball.playerIndex - 1], (int)(ball.x * GameEngine.scale) + (int)GameRenderer.offsetX, (int)((ball.y + 0.0f) * GameEngine.scale) + (int)GameRenderer.offsetY);
        }
        if (GameEngine.extraSprite != null && GameEngine.playerSprite != null && GameEngine.playerSprite.sequenceTimer < 0) {
            final float nextX = GameEngine.extraSprite.x + GameEngine.extraSprite.width / 2;
            final float nextY = GameEngine.extraSprite.y + GameEngine.extraSprite.height / 2;
            final char nextBall = GameEngine.turret.NextColor;
            Painter2.drawCentered(GameRenderer.ballImages[nextBall - 1], (int)(nextX * GameEngine.scale) + (int)GameRenderer.offsetX, (int)(nextY * GameEngine.scale) + (int)GameRenderer.offsetY);
        }
    }
    
    public static void drawBorders() {
        Painter2.drawImage(GameRenderer.borderImages[2], GameCore.screenWidth / 2, 0, 17);
        Painter2.drawImage(GameRenderer.borderImages[0], 0, GameRenderer.borderImages[2].getHeight(), 20);
        Painter2.drawImage(GameRenderer.borderImages[1], GameCore.screenWidth, GameRenderer.borderImages[2].getHeight(), 24);
    }
    
    public static void drawBall(final char type, final float x, final float y) {
        Painter2.drawCentered(GameRenderer.ballImages[type - '\u0001'], (int)(0.5f + x * GameEngine.scale) + (int)GameRenderer.offsetX, (int)(0.5f + (y + 0.0f) * GameEngine.scale) + (int)GameRenderer.offsetY);
    }
    
    public static void drawSprite(final HitEffect hitEffect, final float x, final float y) {
        final SpriteImage spriteImage;
        if ((spriteImage = HitEffect.frames[hitEffect.type][hitEffect.frame]) != null) {
            int drawX;
            final int screenX = drawX = (int)(0.5f + x * GameEngine.scale) + (int)GameRenderer.offsetX;
            final int screenY = (int)(0.5f + (y + 0.0f) * GameEngine.scale) + (int)GameRenderer.offsetY;
            if (hitEffect.type >= 4 && hitEffect.type <= 7) {
                // Keep these effects fully on screen horizontally
                int clampedX = screenX;
                if (drawX < spriteImage.getWidth() / 2) {
                    clampedX = spriteImage.getWidth() / 2;
                }
                else {
                    clampedX = screenX;
                    if (drawX > GameCore.screenWidth - spriteImage.getWidth() / 2) {
                        clampedX = GameCore.screenWidth - spriteImage.getWidth() / 2;
                    }
                }
                Painter2.drawCentered(spriteImage, clampedX, screenY);
            }
            else {
                Painter2.drawCentered(spriteImage, drawX, screenY);
            }
        }
    }
    
    public static void drawEntity(final AnimatedSprite animatedSprite) {
        if (!animatedSprite.visible) {
            return;
        }
        if (animatedSprite.frameCount == 1) {
            if (GameEngine.landscape) {
                final float centerX = animatedSprite.x + animatedSprite.width / 2;
                final float centerY = animatedSprite.y + animatedSprite.height / 2;
                Painter2.drawCenteredRegion(animatedSprite.frames[0], (int)((480.0f - centerY) * GameEngine.scale) + (int)GameRenderer.offsetX, (int)(centerX * GameEngine.scale) + (int)GameRenderer.offsetY);
            }
            else if (animatedSprite.frames[0] != null) {
                final float centerX = animatedSprite.x + animatedSprite.width / 2;
                final float centerY = animatedSprite.y + animatedSprite.height / 2;
                Painter2.drawCentered(animatedSprite.frames[0], (int)(centerX * GameEngine.scale) + (int)GameRenderer.offsetX, (int)(centerY * GameEngine.scale) + (int)GameRenderer.offsetY);
            }
        }
        else {
            final int srcX = animatedSprite.frame % animatedSprite.tileColumns * animatedSprite.tileWidth;
            final int srcY = animatedSprite.frame / animatedSprite.tileColumns * animatedSprite.tileHeight;
            if (GameEngine.landscape) {
                final float centerX = animatedSprite.x + animatedSprite.width / 2;
                final float centerY = animatedSprite.y + animatedSprite.height / 2;
                Painter2.drawRegion(animatedSprite.frames[0], srcX, srcY, animatedSprite.tileWidth, animatedSprite.tileHeight, 4, (int)((480.0f - centerY) * GameEngine.scale) + (int)GameRenderer.offsetX, (int)(centerX * GameEngine.scale) + (int)GameRenderer.offsetY, 3);
            }
            else {
                final float centerX = animatedSprite.x + animatedSprite.width / 2;
                final float centerY = animatedSprite.y + animatedSprite.height / 2;
                Painter2.drawRegion(animatedSprite.frames[0], srcX, srcY, animatedSprite.tileWidth, animatedSprite.tileHeight, 0, (int)(centerX * GameEngine.scale) + (int)GameRenderer.offsetX, (int)(centerY * GameEngine.scale) + (int)GameRenderer.offsetY, 3);
            }
        }
    }
    
    static {
        GameRenderer.orbitRadius = GameCore.screenHeight / 2;
        GameRenderer.trailCount = 5;
        GameRenderer.speedScale = 200.0f;
        GameRenderer.spin = 0.0f;
        GameRenderer.offsetX = 0.0f;
        GameRenderer.offsetY = 0.0f;
        GameRenderer.ballImages = new SpriteImage[12];
        GameRenderer.borderImages = new SpriteImage[3];
        GameRenderer.aimImages = new SpriteImage[4];
        new Vector2();
        GameRenderer.aimDir = new Vector2();
        GameRenderer.aimPhase = 0.0f;
    }
}
