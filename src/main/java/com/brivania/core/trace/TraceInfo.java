/*
 * Holds the per-event fields of one trace report; TraceReporter.buildParams reads them through the
 * getters into request parameters.
 */
package com.brivania.core.trace;

import com.brivania.core.util.StringUtils;

public class TraceInfo {

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setLevel(String level) {
    this.level = level;
  }

  public void setOpenId(String openId) {
    this.openId = openId;
  }

  public void setPlayerId(String playerId) {
    this.playerId = playerId;
  }

  public void setProject(String project) {
    this.project = project;
  }

  public void setProjectVersion(String projectVersion) {
    this.projectVersion = projectVersion;
  }

  /**
   * Every getter passes its field through StringUtils.nullToEmpty before returning it, so
   * buildParams never reads the raw fields.
   */
  public String getDesc() {
    return StringUtils.nullToEmpty(this.desc);
  }

  public String getExtra() {
    return StringUtils.nullToEmpty(this.extra);
  }

  public String getId() {
    return StringUtils.nullToEmpty(this.id);
  }

  public String getLevel() {
    return StringUtils.nullToEmpty(this.level);
  }

  public String getOpenId() {
    return StringUtils.nullToEmpty(this.openId);
  }

  public String getPlayerId() {
    return StringUtils.nullToEmpty(this.playerId);
  }

  public String getProject() {
    return StringUtils.nullToEmpty(this.project);
  }

  public String getProjectVersion() {
    return StringUtils.nullToEmpty(this.projectVersion);
  }

  private String desc;
  /**
   * extra has no setter in this class, so getExtra only ever sees its initial null.
   */
  private String extra;
  private String id;
  private String level;
  private String openId;
  private String playerId;
  private String project;
  private String projectVersion;
}
