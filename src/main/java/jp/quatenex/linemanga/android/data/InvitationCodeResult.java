package jp.quatenex.linemanga.android.data;

/**
 * Body of /api/invite_code/get_invite_code_url as parsed by InvitationCodeAPI; its callers read no
 * field of it.
 */
public class InvitationCodeResult {
}
