/**
 * Empty class with no members.
 */
class SHAPE$1
{
}
