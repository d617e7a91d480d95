/*
 * Holds one shared ResumeTokenKey constant created with the name RESUME_TOKEN.
 */
package app.core;

/**
 * Resume token holder.
 */
public abstract class ResumeTokenHolder {
  public static final ResumeTokenKey resumeToken = new ResumeTokenKey("RESUME_TOKEN");
}
