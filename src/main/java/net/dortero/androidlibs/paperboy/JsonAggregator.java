/*
 * A sendable payload that also returns the stored messages it was built from, so send results can
 * be applied to each one.
 */
package net.dortero.androidlibs.paperboy;

import java.util.List;

import net.dortero.androidlibs.paperboy.db.PaperBoyJsonDBHelper;
import net.dortero.androidlibs.paperboy.http.Sendable;

interface JsonAggregator extends Sendable {

    List<PaperBoyJsonDBHelper.Message> getMessages();

}
