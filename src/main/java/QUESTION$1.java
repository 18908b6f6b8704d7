/**
 * Empty class with no members.
 */
class QUESTION$1
{
}
