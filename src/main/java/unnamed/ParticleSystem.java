/*
 * Pooled particles that fall under gravity and are recycled once they drop past y = 1000. initPool
 * must run first, since it creates the active list and the pool that the other methods use. spawn
 * takes a pooled object (or allocates one when the pool is empty), updateParticles moves every
 * active particle down and returns finished ones, and drawParticles draws each one as a ball
 * glyph.
 */
package unnamed;

import java.util.Vector;

public final class ParticleSystem
{
    /**
     * The initial downward speed in units per second, with positive y pointing down the screen.
     */
    private static float SPEED_MAX = 800.f;
    private static float GRAVITY = 3500.f;
    private static Vector activeParticles = null;
    private static Vector pool = null;

    public static void initPool()
    {
        activeParticles = new Vector();
        pool = new Vector();

        int i;
        for (i = 0; i < 64; i++)
        {
            ParticleSystem particle = new ParticleSystem();
            pool.addElement(particle);
        }
    }

    public static void updateParticles(int milliTick)
    {
        ParticleSystem particle;
        // The loop walks backwards so that removing index i does not skip the next particle.
        for (int i = activeParticles.size() - 1; i >= 0; --i)
        {
            particle = (ParticleSystem)activeParticles.elementAt(i);

            float seconds = milliTick / 1000.f;

            // Only y changes; x stays where the particle was spawned. Example: a 20 ms tick adds
            // 70 to a speed of 800, then moves y by 870 × 0.02 = 17.4.
            particle.velocityY += GRAVITY * seconds;

            particle.y += particle.velocityY * seconds;
            if (particle.y > 1000.f)
            {
                pool.addElement(particle);
                activeParticles.removeElementAt(i);
            }
        }
    }

    public static void drawParticles()
    {
        int i;
        ParticleSystem particle;
        for (i = activeParticles.size() - 1; i >= 0; i--)
        {
            particle = (ParticleSystem) activeParticles.elementAt(i);
            GameRenderer.drawBall(particle.glyph, particle.x, particle.y);
        }
    }

    public static void spawn(float x, float y, char name)
    {
        int len = pool.size();
        ParticleSystem particle;
        if (len > 0)
        {
            // Reuses the oldest pooled particle, so a pool of 64 avoids allocation until more than
            // 64 are alive.
            particle = (ParticleSystem)pool.elementAt(0);
            pool.removeElementAt(0);
        }
        else
        {
            particle = new ParticleSystem();
        }
        particle.x = x;
        particle.y = y;
        particle.glyph = name;

        particle.velocityY = SPEED_MAX;
        activeParticles.addElement(particle);
    }

    private float x;
    private float y;
    private float velocityY;
    private char glyph;
}
