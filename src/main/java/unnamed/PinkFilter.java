/*
 * Creates a filter by passing the name "Pink" to NamedFilter.
 */
package unnamed;

import android.content.Context;

public class PinkFilter extends NamedFilter
{
    public PinkFilter(Context context){ super(context, "Pink");}
}
