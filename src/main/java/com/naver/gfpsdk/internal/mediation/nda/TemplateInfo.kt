/*
 * Identifies a template by numeric id and name.
 */
package com.naver.gfpsdk.internal.mediation.nda

public interface TemplateInfo {
    public val templateId: Int
    public val templateName: String
}
